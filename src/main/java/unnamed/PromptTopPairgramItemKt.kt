/*
 * Renders a card that introduces Pairgram, with a title and description above a rounded chartreuse
 * panel. The panel holds a headline and logo under a gradient overlay, then a subtitle, a
 * description and an outlined button. The button is the only interaction, and it reports
 * TopEvent.OpenPairgram through onUiAction, so the caller decides what opening means.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.prompt.ui.top.TopEvent

@Composable
fun PromptTopPairgramItem(
    onUiAction: (TopEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Surface receives the caller's modifier, so outside sizing and placement apply to the whole
    // card.
    Surface(modifier = modifier) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This 36 dp inset adds to the outer 16 dp, so the heading text sits 52 dp from each
            // side. The 36 dp spacers above and below separate it from the card edge and from the
            // panel.
            Column(
                modifier = Modifier.padding(horizontal = 36.dp)
            ) {
                Spacer(modifier = Modifier.height(36.dp))
                Text(
                    text = stringResource(R.string.top_cadre_message_title_4_2),
                    style = AppTypography.textStyles.bodyMedium,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.top_cadre_message_description_4_2),
                    style = AppTypography.textStyles.bodyMedium.copy(
                        color = AppTheme.colors.textSecondary
                    ),
                )
                Spacer(modifier = Modifier.height(36.dp))
            }
            // Modifier order matters here. clip comes first, so the background is drawn inside the
            // 20 dp rounded corners. padding comes last, so it insets the content instead of
            // shrinking the coloured area.
            Column(
                modifier = Modifier.clip(RoundedCornerShape(20.dp)).fillMaxWidth()
                    .background(AppColors.chartreuse).padding(all = 36.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // White content painted over with the gradient
                Column(
                    modifier = Modifier.gradientOverlay(
                        Brush.linearGradient(
                            colors = listOf(
                                Color.White,
                                ColorPalette.azure.copy(alpha = 0.8F),
                                ColorPalette.sapphire.copy(alpha = 0.8F),
                                ColorPalette.lemon.copy(alpha = 0.8F),
                                ColorPalette.salmon.copy(alpha = 0.8F)
                            )
                        )
                    )
                ) {
                    // maxLines = 1 keeps the headline to one line, so the overlaid area's height
                    // is set by one text line, the 2 dp gap and the image.
                    Text(
                        text = stringResource(R.string.top_cadre_message_pick_point_semi_title_4_2),
                        maxLines = 1,
                        style = AppTypography.textStyles.titleMedium.copy(color = Color.White)
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    // The painter gets both a named image resource and a drawable. A null
                    // contentDescription makes accessibility services treat the logo as
                    // decorative.
                    Image(
                        painter = painterResource(R.drawable.ic_pairgram),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.top_cadre_message_pick_point_title_4_2),
                    style = AppTypography.textStyles.titleSmall,
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.top_cadre_message_pick_point_description_4_2),
                    style = AppTypography.textStyles.bodyMedium,
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Only the click callback is wired here. The border and text both use Indigo, and
                // the label comes from a shared composable lambda instead of being built inline.
                OutlinedButton(
                    onClick = { onUiAction(TopEvent.OpenPairgram) },
                    border = ButtonDefaults.outlinedBorder(
                        color = ColorPalette.indigo
                    ),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = ColorPalette.indigo,
                    ),
                    content = PromptTopPairgramItemComposables.outlinedButtonLabelContent
                )
            }
        }
    }
}
