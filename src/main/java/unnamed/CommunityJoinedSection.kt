/*
 * Renders the section of joined communities: a header with a see-all action above a horizontal
 * carousel whose pages each stack up to three community rows. joinedSection wires the header and
 * the grid, and joinedItemGrid splits the list into pages and sizes each page from the available
 * width. Each row shows the community icon, its name and the participant summary. Taps report the
 * community id and its position in the full list, not its position within the page.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

private val imageUrls = arrayOf(
    "https://picsum.photos/seed/1/400",
    "https://picsum.photos/seed/2/400",
    "https://picsum.photos/seed/3/400",
    "https://picsum.photos/seed/4/400",
).toImmutableList()

@Composable
private fun joinedItemGrid(
    items: ImmutableList<CommunityJoinedSectionUiState>,
    onClickCommunity: (communityId: Long, index: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each page of the row shows a column of up to three communities.
    val chunks = items.chunked(3)
    val lazyListState = rememberLazyListState()
    val horizontalPadding = 16.dp
    val gridItemEndPadding = 36.dp
    // BoxWithConstraints supplies maxWidth, so every row can take a fixed width derived from the
    // space the carousel actually gets.
    BoxWithConstraints(modifier = modifier) {
        // Leaves part of the next page visible at the end.
        val gridItemWidth = maxWidth - horizontalPadding * 2 - gridItemEndPadding
        // The end padding is the side padding plus the 36dp peek, so the last page can still
        // scroll fully to the start edge. Without it, the snap could not align the last page.
        LazyRow(
            modifier = Modifier.carouselStyle().fillMaxWidth(),
            state = lazyListState,
            contentPadding = PaddingValues(start = horizontalPadding, end = horizontalPadding + gridItemEndPadding),
            flingBehavior = rememberSnapFlingBehavior(
                lazyListState = lazyListState,
                snapPosition = SnapPosition.Start,
            ),
        ) {
            // Each page's key joins the toString() of every item on it with "-". A page whose
            // contents change therefore gets a new key instead of reusing the old page's state.
            items(
                count = chunks.size,
                key = { index -> chunks[index].joinToString("-") { it.toString() } }
            ) { index ->
                val items = chunks[index]
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    for ((itemIndex, community) in items.withIndex()) {
                        // Each row is given the computed page width, so all pages line up and the
                        // next page peeks in. For example, with maxWidth 360dp the width is 360 -
                        // 16*2 - 36 = 292dp.
                        JoinedSectionItem(
                            communityName = community.communityName,
                            communityIconImageUrl = community.communityIconImageUrl,
                            pickup = community.isPickup,
                            participantIconImageUrlList = community.participantIconImageUrlList,
                            participantCount = community.participantCount,
                            modifier = Modifier.width(gridItemWidth),
                            onClick = { onClickCommunity(community.communityId, index * 3 + itemIndex) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Public entry point: the header's icon click goes to onClickSeeAll, and row taps are passed
 * through unchanged to onClickCommunity with the flat index computed by the grid.
 */
@Composable
fun joinedSection(
    items: ImmutableList<CommunityJoinedSectionUiState>,
    onClickSeeAll: () -> Unit,
    onClickCommunity: (communityId: Long, index: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        SectionHeader(
            title = TextResource.of(R.string.community_joined_section_title),
            modifier = Modifier.padding(horizontal = 24.dp),
            trailing = ImageVector.vectorResource(R.drawable.ic_see_all),
            onClick = onClickSeeAll,
        )
        joinedItemGrid(
            items = items,
            onClickCommunity = onClickCommunity,
            modifier = Modifier.padding(vertical = 16.dp)
        )
    }
}

/**
 * One tappable community row. clip comes before clickable so the press feedback follows the
 * rounded corners. padding comes after clickable so the padded margin is still part of the touch
 * target.
 */
@Composable
private fun JoinedSectionItem(
    communityName: String,
    communityIconImageUrl: String,
    pickup: Boolean,
    participantIconImageUrlList: ImmutableList<String>,
    participantCount: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .clickable(role = Role.Button, onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CommunityThumbnail(
            uri = ResizedImageUrl(
                url = communityIconImageUrl,
                size = SizeSpec.Small(),
            ),
            isPickupLabelVisible = pickup,
            size = 64.dp,
            pickupLabelSize = CommunityPickupLabelSize.SmallSize,
        )
        Spacer(Modifier.width(12.dp))
        // In a Row without weights, fillMaxWidth takes only the width left after the 64dp icon and
        // the 12dp spacer, so the name ellipsizes within that space.
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The name is limited to one line so that long names do not change the row height,
            // which keeps all three rows on a page aligned.
            Text(
                text = communityName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.bodyLarge,
            )
            Spacer(Modifier.height(8.dp))
            participantInfo(
                participantIconImageUrlList = participantIconImageUrlList,
                participantCount = participantCount,
            )
        }
    }
}

/**
 * Shows the participant avatars, followed by a localized count text built from participantCount.
 */
@Composable
private fun participantInfo(
    participantIconImageUrlList: ImmutableList<String>,
    participantCount: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both the avatar stack and its 4dp spacer are skipped when there are no URLs, so an empty
        // list shows only the count with no leading gap.
        if (participantIconImageUrlList.isNotEmpty()) {
            OverlappingRow(
                overlap = 8.dp,
                reversed = true,
            ) {
                // Each avatar is requested at the extra-small size spec and drawn at 32dp.
                // Neighbouring avatars are overlapped by 8dp.
                for (url: String in participantIconImageUrlList) {
                    AsyncBorderCircleImage(
                        imageUri = ResizedImageUrl(
                            url = url,
                            size = SizeSpec.ExtraSmall(),
                        ),
                        modifier = Modifier.size(32.dp),
                        borderWidth = 2.dp,
                    )
                }
            }
            Spacer(Modifier.width(4.dp))
        }
        // participantCount is passed as the format argument of the string resource. The number is
        // shown even when the avatar list is empty.
        val text = stringResource(R.string.community_joined_participant_count, participantCount)
        Text(
            text = text,
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption,
        )
    }
}
