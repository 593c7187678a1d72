/*
 * The guide screens' texts and colours: the description under the guide's header (centred body text in the primary
 * text colour), the header's surface colour, and TrustE's logo (the TrustE section, whose logo a tap reports).
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import jp.garrator.android.pairs.proof_document.presentation.component.TrustESectionAndroidView

/** The colour of the guide screens' main texts. */
val TextPrimary: Color = ColorPalette.gray800

/** The colour of the arc-bottomed band behind the guide's header image. */
val HeaderSurfaceColor: Color = ColorPalette.teal100

@Composable
fun guideDescriptionStyle(): TextStyle = AppTheme.typography.body.copy(color = TextPrimary, textAlign = TextAlign.Center)

@Composable
fun GuideDescriptionText(text: String, style: TextStyle, modifier: Modifier = Modifier) {
    Text(text = text, style = style, modifier = modifier)
}

@Composable
fun TrustELogo(onClick: () -> Unit, modifier: Modifier = Modifier) = TrustESectionAndroidView(onClickLogo = onClick, modifier = modifier)
