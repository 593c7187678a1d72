/*
 * Renders the premium curated block of the search grouping screen as a column on the premium
 * background, with a premium-themed header above a carousel of the section's items. Tapping the
 * header sends an OpenHint event carrying the section's hint deep link through onUiAction. The
 * carousel gets the same callback, so every event from this section reaches the caller through one
 * handler.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingEvent
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState
import jp.garrator.android.pairs.searchgrouping.ui.section.SearchGroupingCuratedSectionCarousel

@Composable
fun SearchGroupingCuratedPremiumSection(
    section: SearchGroupingState.GroupItem.CuratedPremiumItem,
    onUiAction: (SearchGroupingEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(PremiumSectionBackgroundColor)
            .padding(
                horizontal = 0.dp,
                vertical = 20.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The column has no horizontal padding, so the header adds its own 24dp inset while the
        // carousel below spans the full width.
        SearchGroupingCuratedSectionHeader(
            title = section.title,
            onClickHelp = { onUiAction(SearchGroupingEvent.OpenHint(section.hintButtonDeepLink)) },
            modifier = Modifier.padding(horizontal = 24.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
        SearchGroupingCuratedSectionCarousel(
            section = section,
            onUiAction = onUiAction,
        )
    }
}
