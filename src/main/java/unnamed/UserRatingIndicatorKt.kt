/*
 * Draws a 104dp rating tile. It is a card with a progress ring around an asynchronously loaded
 * icon, with the name below, and a badge laid over its top-left corner that shows the count
 * followed by a percent sign. The rating picks the colors of both the ring and the badge, while
 * the count sets both how full the ring is and the badge number.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun UserRatingIndicator(
    name: String,
    icon: String,
    rating: Int,
    modifier: Modifier = Modifier,
    count: Int = 0,
) {
    // Ratings outside 1..5, such as 0, use the theme primary for both entries, so the badge and
    // the ring share one color.
    val (progressColor, backgroundColor) = when (rating) {
        1 -> AppColors.pink to AppColors.blush
        2 -> AppColors.maroon to AppColors.cherry
        3 -> AppColors.teal to AppColors.ocean
        4 -> AppColors.lavender to AppColors.cerulean
        5 -> AppColors.olive to AppColors.bronze
        else -> MaterialTheme.colorScheme.primary to MaterialTheme.colorScheme.primary
    }

    // Below 20 the ring always shows 10%, otherwise the count rounded down to a multiple of 10
    val progress = if (count < 20) {
        10
    } else {
        // Integer division truncates, so a count of 57 gives 5 * 10 = 50 and the ring fills
        // halfway.
        10 * (count / 10)
    }

    Box(
        modifier = modifier
            .size(104.dp),
    ) {
        // The 4dp inset leaves a margin around the card that the badge overlaps.
        Box(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxSize()
                .background(
                    color = AppColors.chartreuse,
                    shape = MaterialTheme.shapes.small,
                )
                .padding(vertical = 8.dp),
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 0.dp)
                    .size(64.dp)
                    .background(
                        color = AppColors.white,
                        shape = MaterialTheme.shapes.medium,
                    ),
            ) {
                // Dividing by 100 turns the stepped percentage into the 0..1 fraction the
                // indicator takes, so 50 becomes 0.5.
                CircularProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                    progress = progress.toFloat() / 100,
                    color = progressColor,
                    strokeWidth = 6.dp,
                )

                // The icon string is handed to Coil as the image model, and the name also serves
                // as its accessibility description.
                AsyncImage(
                    modifier = Modifier
                        .size(32.dp)
                        .align(Alignment.Center),
                    model = icon,
                    contentDescription = name,
                )
            }

            Text(
                modifier = Modifier.align(Alignment.BottomCenter),
                text = name,
                style = AppTheme.typography.labelSmall,
            )
        }

        // Declared last, so it draws on top, placed at the Box default top-start position; the 1dp
        // bottom-end corner gives it a tab shape.
        Box(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(8.dp, 8.dp, 1.dp, 8.dp),
                )
                .padding(
                    horizontal = 4.dp,
                    vertical = 2.dp,
                ),
        ) {
            // The badge shows the raw count rather than the rounded value, so a count of 57 reads
            // "57%" while the ring shows 50%.
            val text = buildAnnotatedString {
                withStyle(AppTheme.typography.titleSmall.toSpanStyle()) {
                    append(count.toString())
                }

                withStyle(AppTheme.typography.labelSmall.toSpanStyle()) {
                    append("%")
                }
            }

            Text(
                text = text,
                color = AppColors.white,
            )
        }
    }
}
