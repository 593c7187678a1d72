/*
 * Draws a white text badge on an indigo background. Its text size and padding follow one of four
 * size steps, its top-start radius is startPadding, and its bottom-end radius is 0.8 times that,
 * so 10 dp gives 8 dp.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

@Composable
fun CommunityPickupLabel(
    startPadding: Dp,
    labelSize: CommunityPickupLabelSize,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // Each step gives a size in dp and converts it to sp with the current density, so the text
    // keeps a fixed dp height whatever the font scale is. Horizontal padding is always one dp less
    // than the text size; for example, MediumSize gives 10 dp text with 9 dp on each side.
    val (textSize, textPadding) = when (labelSize) {
        CommunityPickupLabelSize.ExtraSmallSize -> with(density) { 6.dp.toSp() } to PaddingValues(
            horizontal = 5.dp,
            vertical = 1.dp
        )
        CommunityPickupLabelSize.SmallSize -> with(density) { 8.dp.toSp() } to PaddingValues(
            horizontal = 7.dp,
            vertical = 1.dp
        )
        CommunityPickupLabelSize.MediumSize -> with(density) { 10.dp.toSp() } to PaddingValues(
            horizontal = 9.dp,
            vertical = 2.dp
        )
        CommunityPickupLabelSize.LargeSize -> with(density) { 12.dp.toSp() } to PaddingValues(
            horizontal = 11.dp,
            vertical = 3.dp
        )
    }
    // Only the top-start and bottom-end corners are rounded.
    val labelShape = RoundedCornerShape(topStart = startPadding, bottomEnd = 0.8F * startPadding)
    val textStyle = TextStyle(
        color = Color.White,
        fontSize = textSize,
        fontWeight = FontWeight.Normal
    )

    // clip comes before background so the indigo fill takes the rounded shape. padding comes last
    // so the text sits inside the fill rather than outside it.
    Text(
        text = stringResource(Res.string.open),
        modifier = modifier.clip(labelShape)
            .background(color = ColorPalette.indigo600)
            .padding(textPadding),
        style = textStyle
    )
}
