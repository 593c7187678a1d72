/*
 * The look of onboarding's covers (OnboardingCoverPage): the rounded top of the coloured panel,
 * the footer's background and the dots of the parts not reached.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

fun CoverBackgroundShape(): Shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)

val FooterBackgroundColor: Color = Color(0xFFF5F0EB)

val IndicatorDotColor: Color = Color(0x33000000)
