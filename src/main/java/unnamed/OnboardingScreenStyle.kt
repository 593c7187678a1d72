/*
 * The look of the onboarding wizard's round back and forward buttons (OnboardingScreen): their
 * shape, the easings of their fade and scale, and the overlay tint that the back button lays over
 * the background (blendColors draws one colour over another).
 */
package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver

val FadeEasing: Easing = LinearOutSlowInEasing

val ScaleEasing: Easing = FastOutSlowInEasing

val NavigationButtonShape: Shape = CircleShape

val OverlayColor: Color = Color(0x14000000)

fun blendColors(overlay: Color, background: Color): Color = overlay.compositeOver(background)

/** The page indicator's colours (OnboardingPageIndicator): the progress gradient and the dots not reached. */
fun ColorPalette.gradientStart(): Color = Color(0xFFFF7A59)

fun ColorPalette.gradientEnd(): Color = Color(0xFFFF4F7A)

fun ColorPalette.inactiveDot(): Color = Color(0xFFE0DCD8)


/** The gender page's two buttons (OnboardingGenderPage): the chosen one filled, the other plain. */
val ButtonSelectedColor: Color = Color(0xFFFF6A6A)

val ButtonUnselectedColor: Color = Color(0xFFF2F2F2)

val LabelSelectedColor: Color = Color.White

val LabelUnselectedColor: Color = Color(0xFF343434)

/** The border of a member's icon on the community confirmation (OnboardingCommunityConfirmPage). */
val IconBorderColor: Color = Color.White

/** The photo guide's bad-sample steps (OnboardingMainImageGuidePage): each step's colour and the row behind them. */
val firstStepColor: Color = Color(0xFFFF6A6A)

val secondStepColor: Color = Color(0xFFFFB84D)

val thirdStepColor: Color = Color(0xFF4FB3A9)

val stepItemBackground: Color = Color(0xFFF7F4F1)
