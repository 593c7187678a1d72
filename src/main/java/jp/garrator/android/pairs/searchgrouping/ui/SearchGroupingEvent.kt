/*
 * What the search grouping page sends up (written from the screen and its sections, which send
 * these), the partner card's state that the sections' rows hold, and the page's hoisted list state.
 */
package jp.garrator.android.pairs.searchgrouping.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Stable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.MiddleBanner

sealed interface SearchGroupingEvent {
    /** The pull-to-refresh gesture. */
    data object Refresh : SearchGroupingEvent

    /** The list has moved to the section that the state asked for. */
    data object PerformedScrollToSection : SearchGroupingEvent

    /** The curated section that the state asked to open has sent its detail. */
    data object CuratedSectionDetailOpened : SearchGroupingEvent

    data class OpenHint(val deepLink: String) : SearchGroupingEvent

    data class OpenDeepLink(val deepLink: String) : SearchGroupingEvent

    data class DisplayMiddleBanner(val banner: MiddleBanner) : SearchGroupingEvent

    data class OpenMiddleBanner(val banner: MiddleBanner) : SearchGroupingEvent

    data class OpenCuratedBanner(val bannerItem: SearchGroupingState.BannerItem, val blockId: String?) : SearchGroupingEvent

    data class PaginateSection(val blockId: String) : SearchGroupingEvent

    data class ClickFavorite(val promotePartnerId: CoreUserType.ID, val post: Boolean) : SearchGroupingEvent

    data class OpenCuratedDetail(
        val title: String,
        val backgroundColor: String,
        val type: String,
        val blockId: String,
        val remainingFreeLikeCount: Int?,
        val initialPartnerId: CoreUserType.ID?,
    ) : SearchGroupingEvent
}

/** The name the home tab's action handler gives the page's events. */
typealias SearchGroupingUiAction = SearchGroupingEvent

/** One partner card of a section's row. */
data class PartnerGridItemState(
    val userId: CoreUserType.ID,
    val name: String,
    val age: Int,
    val residence: String,
    val imageUrl: String?,
    val isFavorite: Boolean,
    val isNew: Boolean,
    val isLikeFromPartner: Boolean,
)

/** The page's list position, hoisted so that the home tab can scroll it to the top. */
@Stable
class SearchGroupingScreenState(val listState: LazyListState = LazyListState()) {
    suspend fun scrollToTop() = listState.animateScrollToItem(0)
}
