/*
 * Draws the community pickup string as a label with white text on a charcoal background. It rounds
 * only the top-start and bottom-end corners. The labelSize value picks one of four font and
 * padding sizes. Modifier order matters: clip comes before background so the fill follows the
 * shape, and padding comes after background so the spacing sits inside the colored area.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CommunityPickupLabel(
    cornerRadius: Dp,
    labelSize: ResultState2,
    modifier: Modifier = Modifier,
) {
    // The sizes step by 2 from 6 to 12, converted from dp to sp through the current density.
    // Because toSp divides by the font scale, the drawn text size stays fixed when the user
    // changes font scaling. The when has no else, so any new ResultState2 case needs its own
    // branch.
    val (fontSize, padding) = when (labelSize) {
        ResultState2.Cancelled -> {
            LocalDensity.current.run { 6.dp.toSp() } to PaddingValues(
                horizontal = 5.dp,
                vertical = 1.dp
            )
        }

        ResultState2.Finished -> {
            LocalDensity.current.run { 8.dp.toSp() } to PaddingValues(
                horizontal = 7.dp,
                vertical = 1.dp
            )
        }

        ResultState2.Running -> {
            LocalDensity.current.run { 10.dp.toSp() } to PaddingValues(
                horizontal = 9.dp,
                vertical = 2.dp
            )
        }

        ResultState2.Idle -> {
            LocalDensity.current.run { 12.dp.toSp() } to PaddingValues(
                horizontal = 11.dp,
                vertical = 3.dp
            )
        }
    }

    Text(
        text = stringResource(StringResources2.community_pickup_label),
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = cornerRadius,
                    bottomEnd = (0.8f * cornerRadius.value).dp
                )
            )
            .background(ColorPalette.Charcoal)
            .padding(padding),
        style = TextStyle(
            color = Color.White,
            fontSize = fontSize,
            fontWeight = FontWeight.j(),
        )
    )
}
