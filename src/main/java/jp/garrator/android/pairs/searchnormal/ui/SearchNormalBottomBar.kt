/*
 * Draws a full-width, clickable bottom banner for the search screen and reports its display and
 * clicks back through onUiAction. SearchNormalBottomBar builds the card and row, and private
 * helpers fill in the optional image, the label and title text, and a trailing icon. A display
 * action is sent on each lifecycle resume, and a click action is sent whenever the banner is
 * tapped. Both actions carry the BottomBar passed in.
 */
package jp.garrator.android.pairs.searchnormal.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import coil.compose.AsyncImage
import coil.request.ImageRequest
import unnamed.AppColors
import unnamed.AppTheme
import unnamed.BottomBar
import unnamed.Drawables

@Composable
fun SearchNormalBottomBar(
    bottomBar: BottomBar,
    onUiAction: (SearchNormalUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // rememberUpdatedState keeps these lambdas pointing at the latest onUiAction and bottomBar, so
    // the resume effect, which is keyed on Unit and never restarts, still reports current data
    // after recomposition.
    val onDisplayBottomBar by rememberUpdatedState {
        onUiAction(SearchNormalUiAction.OnDisplayBottomBannerItem(bottomBar))
    }
    val onClickBottomBar by rememberUpdatedState {
        onUiAction(SearchNormalUiAction.OnClickBottomBannerItem(bottomBar))
    }
    // Every interaction state uses the same 24dp elevation, so the shadow stays the same when the
    // card is pressed, focused or dragged.
    Card(
        modifier = modifier.wrapContentHeight(),
        shape = RectangleShape,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 24.dp,
            pressedElevation = 24.dp,
            focusedElevation = 24.dp,
            hoveredElevation = 24.dp,
            draggedElevation = 24.dp,
            disabledElevation = 24.dp
        )
    ) {
        // drawBehind comes before padding, so the chartreuse fill covers the 8dp vertical padding.
        // clickable comes after padding, so only the inner area answers taps and shows the ripple.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    drawRect(AppColors.chartreuse)
                }
                .padding(vertical = 8.dp)
                .clickable(
                    onClick = {
                        onClickBottomBar()
                    }
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(
                    modifier = Modifier.size(16.dp)
                )
                // The image and its trailing 8dp spacer appear only when an image exists;
                // otherwise the text starts right after the 16dp leading spacer.
                if (bottomBar.image != null) {
                    ImageBottomBar(bottomBar = bottomBar)
                }
                // weight(1f) gives the text whatever width the image and icon leave, so long text
                // is ellipsized instead of pushing the icon off the row.
                ContentBottomBar(
                    bottomBar = bottomBar,
                    modifier = Modifier.weight(1f)
                )
                IconBottomBar()
            }
        }
    }
    // With the Unit key, this block runs on every ON_RESUME, so the display action fires again
    // each time the screen returns to the foreground. The block must return a pause-or-dispose
    // result, and ResumeObserver supplies it.
    LifecycleResumeEffect(Unit) {
        onDisplayBottomBar()
        ResumeObserver(this)
    }
}

@Composable
private fun ImageBottomBar(
    bottomBar: BottomBar
) {
    Row {
        // The fern rectangle is drawn behind the image, so it shows while the image loads or if
        // the url is null.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(bottomBar.image?.url)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(RectangleShape)
                .drawBehind {
                    drawRect(AppColors.fern)
                },
            contentScale = ContentScale.Crop
        )
        Spacer(
            modifier = Modifier.size(8.dp)
        )
    }
}

@Composable
private fun IconBottomBar() {
    Image(
        imageVector = ImageVector.vectorResource(
            id = Drawables.bottomBarIcon
        ),
        contentDescription = "",
        modifier = Modifier.padding(horizontal = 16.dp),
        colorFilter = ColorFilter.tint(
            color = AppColors.pine
        )
    )
}

@Composable
private fun ContentBottomBar(
    bottomBar: BottomBar,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The label row appears only for non-null, non-empty labels. The ?: "" fallback only
        // satisfies the nullable type.
        if (bottomBar.subtitle.isNullOrEmpty().not()) {
            Text(
                text = bottomBar.subtitle ?: "",
                color = AppColors.navy,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.caption
            )
        }
        // The title is always shown and is cut to one ellipsized line.
        Text(
            text = bottomBar.title,
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body
        )
    }
}
