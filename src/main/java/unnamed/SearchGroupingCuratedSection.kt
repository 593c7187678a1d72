/*
 * Renders a curated search-grouping section as a vertically padded column: a header, a 16dp gap
 * and then the carousel. The header's see-all action emits an OpenHint event carrying the
 * section's hint deeplink. The carousel gets the same onUiAction callback, so every user event
 * reaches one handler.
 *
 * Merged in from SearchGroupingCuratedSection.2.kt: the curated section's UI model, a data class of
 * the same name.
 */
package unnamed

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
fun SearchGroupingCuratedSection(
  section: SearchGroupingState.GroupItem.CuratedItem,
  onUiAction: (SearchGroupingEvent) -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier.padding(vertical = 20.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    SearchGroupingCuratedSectionHeader(
      title = section.title,
      onClickHelp = { onUiAction(SearchGroupingEvent.OpenHint(section.hintButtonDeepLink)) },
      modifier = Modifier.padding(horizontal = 24.dp),
    ) {
      // A null remaining count is treated as 0, so the label appears only for a positive count: 3
      // shows it, while null or 0 hides it.
      val freeLikeLeftCount = section.remainingFreeLikeCount ?: 0
      if (freeLikeLeftCount > 0) {
        FreeLikeGlitteringLabel(
          counter = freeLikeLeftCount,
          modifier = Modifier.padding(bottom = 4.dp)
        )
      }
    }

    Spacer(modifier = Modifier.height(16.dp))

    SearchGroupingCuratedSectionCarousel(
      section = section,
      onUiAction = onUiAction,
    )
  }
}

/**
 * キュレーションセクションの UI Model
 */
internal data class SearchGroupingCuratedSection(
    override val type: String,
    override val blockId: String,
    override val partners: ImmutableList<SearchGroupingItem>,
    val banner: SearchGroupingBanner?,
    override val remainingFreeLikeCount: Int?,
    override val title: String,
    val hintButtonDeepLink: String,
    override val backgroundColor: String,
    override val nextCursor: String?,
) : ItemUiModel
