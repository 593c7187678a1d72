/*
 * Builds a search-grouping section for a shared community: a header row, a 16dp gap, then the
 * curated carousel for the same section. The header draws one community icon twice as a stacked
 * pair beside the section title. A tap on the title sends an OpenHint event with the section's
 * hint deep link. All user actions leave through one onUiAction callback, which the header and the
 * carousel share.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingEvent
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState.GroupItem.CommonCommunityItem
import jp.garrator.android.pairs.searchgrouping.ui.section.SearchGroupingCuratedSectionCarousel

@Composable
private fun CommunityIcon(
    image: ResizedImageUrl,
    modifier: Modifier = Modifier,
) {
    // The 48dp icon loads from a copy of the image value whose size is set to Size.Small().
    AsyncBorderRoundImage(
        imageUri = image.copy(size = SizeSpec.Small()),
        modifier = modifier.size(48.dp),
        cornerRadius = 12.dp,
        borderWidth = 3.dp,
        shadowElevation = 8.dp,
    )
}

@Composable
private fun CommunityIconGroup(
    image: ResizedImageUrl,
    modifier: Modifier = Modifier,
) {
    // Offsets move only the drawing, not the layout. A 48dp icon centred in this 60x54 box sits at
    // x 6..54, y 3..51, so the first icon's 12,3 offset draws it at x 18..66, y 6..54, past the
    // right edge by 6dp.
    Box(
        modifier = modifier.size(width = 60.dp, height = 54.dp),
        contentAlignment = Alignment.Center,
    ) {
        CommunityIcon(
            image = image,
            modifier = Modifier.offset(x = 12.dp, y = 3.dp)
        )

        // Second icon is tilted behind the first to form a stacked group
        CommunityIcon(
            image = image,
            modifier = Modifier
                .rotate(-15f)
                .offset(x = 2.dp, y = 4.dp)
        )
    }
}

@Composable
private fun Header(
    communityIconUrl: Uri,
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both stacked icons use the same image, built from the Uri's string form.
        CommunityIconGroup(ResizedImageUrl(communityIconUrl.toString()))

        Spacer(Modifier.width(10.dp))

        // weight(1f) gives the title all the width left after the 24dp paddings, the 60dp icon
        // group and the 10dp spacer.
        SearchGroupingCuratedSectionHeader(
            title = title,
            onClickHelp = onClick,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
public fun SearchGroupingCommonCommunitySection(
    section: CommonCommunityItem,
    onUiAction: (SearchGroupingEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The lambda reads the deep link when the tap happens, not when the header is composed.
        Header(
            section.communityItem.imageUrl,
            section.title,
            onClick = {
                onUiAction(SearchGroupingEvent.OpenHint(section.hintButtonDeepLink))
            }
        )
        Spacer(Modifier.height(16.dp))
        SearchGroupingCuratedSectionCarousel(section, onUiAction)
    }
}
