/*
 * Renders a titled section that pairs one drawable chosen by the caller with a checklist of text
 * lines taken from a string-array resource. GoodExamplesPhotoSection draws the accent-colored
 * heading and then a row holding the image and GoodPoints. GoodPoints walks the array and draws
 * one row with a check icon for each entry. Only the image depends on the caller: the array id is
 * fixed to ArrayResources.points, so every call shows the same points.
 */
package unnamed

import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.AppTheme as ShapeTheme

/**
 * 比較の正しい例
 */
@Composable
fun GoodExamplesPhotoSection(
    @DrawableRes imageRes: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(id = StringIds.goodExamplesTitle),
            style = AppTheme.typography.body1.copy(color = AccentColor),
        )

        Spacer(modifier = Modifier.height(height = 16.dp))

        // CenterVertically aligns the image and the list on their middles, whichever of the two is
        // taller.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 成功例の画像
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier.clip(shape = ShapeTheme.shapes.medium),
            )

            Spacer(modifier = Modifier.width(width = 16.dp))

            GoodPoints(pointsRes = ArrayResources.points)
        }
    }
}

@Composable
private fun GoodPoints(
    @ArrayRes pointsRes: Int,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is added to the caller's modifier, so the list takes all the width left in the
    // Row after the image and the 16.dp spacer.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space = 8.dp),
    ) {
        // Each array entry gives one row, and an empty array gives an empty column. spacedBy adds
        // 8.dp only between rows, so three entries add 16.dp of gaps.
        stringArrayResource(id = pointsRes).forEach { point ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both the image and this icon pass a null contentDescription, so accessibility
                // services treat them as decorative and read only the texts.
                Icon(
                    painter = painterResource(id = Drawables.check),
                    modifier = Modifier.size(size = 16.dp),
                    contentDescription = null,
                    tint = AccentColor,
                )

                Spacer(modifier = Modifier.width(width = 4.dp))

                Text(
                    text = point,
                    style = AppTheme.typography.caption,
                )
            }
        }
    }
}
