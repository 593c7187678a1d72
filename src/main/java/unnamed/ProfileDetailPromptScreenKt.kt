/*
 * Shows a rounded surface with a title from a string resource above the profile's prompt answers.
 * Exactly one answer is drawn as a single full-width card; any other count goes into a horizontal
 * lazy row of cards whose width comes from the row's available width. In that row, every card
 * reports its measured width into one remembered height that only grows, so all cards are drawn at
 * the tallest height reached so far.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import kotlinx.collections.immutable.PersistentList

@Composable
fun ProfileDetailPromptScreen(
    items: PersistentList<ProfileDetailPromptAnswerItem>,
    modifier: Modifier = Modifier,
) {
    // Read here during composition because the onSizeChanged callback below converts pixels to dp
    // outside composition, where LocalDensity cannot be read.
    val density = LocalDensity.current
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(32.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.rh),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                style = AppTheme.typography.title,
            )
            // A single answer skips the row and the shared-height logic; an empty list falls into
            // the else branch and shows an empty row under the title.
            if (items.size == 1) {
                val item = items.first()
                PromptItem(
                    resource = PromptFeelingTypeResource.findByRawId(item.feelingType),
                    showStatus = false,
                    imageUri = ResizedImageUrl(
                        item.backgroundImageUri,
                    ),
                    themeTitle = item.themeTitle,
                    themeAnswer = item.answerText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp),
                )
            } else {
                // Supplies maxWidth, and each card in the row is given 42 percent of it as its
                // width.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth(),
                ) {
                    val minHeight = PromptProperties.promptItemMinHeight
                    // One height state is shared by every card in the row and starts at the
                    // minimum card height; remember has no key, so a new items list keeps the
                    // height already reached.
                    var promptItemHeight by remember {
                        mutableStateOf(minHeight)
                    }
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentPadding = PaddingValues(
                            horizontal = 24.dp,
                        ),
                    ) {
                        // Keying by answerId keeps each card tied to its answer when the list
                        // changes; LazyRow requires these keys to be unique.
                        items(
                            count = items.size,
                            key = { items[it].answerId },
                        ) { index ->
                            val item = items[index]
                            PromptItem(
                                resource = PromptFeelingTypeResource.findByRawId(item.feelingType),
                                showStatus = false,
                                imageUri = ResizedImageUrl(
                                    item.backgroundImageUri,
                                ),
                                themeTitle = item.themeTitle,
                                themeAnswer = item.answerText,
                                modifier = Modifier
                                    .width(maxWidth * 0.42f)
                                    .height(promptItemHeight)
                                    .padding(
                                        horizontal = 6.dp,
                                    )
                                    .onSizeChanged {
                                        // only ever grow the shared card size
                                        val newHeight = with(density) { it.width.toDp() }
                                        // onSizeChanged is applied after the horizontal padding,
                                        // so it reports the card's width minus 12 dp. With
                                        // maxWidth 360 dp, a card is 151.2 dp wide and reports
                                        // 139.2 dp; if the shared height is lower, it becomes
                                        // 139.2 dp. The state write then recomposes every card at
                                        // that height, so each card's inner area is at least as
                                        // tall as it is wide.
                                        if (promptItemHeight < newHeight) {
                                            promptItemHeight = newHeight
                                        }
                                    },
                            )
                        }
                    }
                }
            }
        }
    }
}
