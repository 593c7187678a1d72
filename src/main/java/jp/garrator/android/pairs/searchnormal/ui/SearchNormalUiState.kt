/*
 * What the normal search screen shows, as SearchNormalViewModel builds it and SearchNormalScreen
 * draws it: the progress (idle, first load, paging, pull-to-refresh), the content (the result grid,
 * an error, an empty result or nothing yet), the top banner carousel, the island with the result
 * text and the condition/sort markers, and the bottom bar. A section of the grid is a partner cell
 * or a banner tile.
 */
package jp.garrator.android.pairs.searchnormal.ui

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList
import unnamed.BottomBar
import unnamed.PartnerGridState

@Immutable
data class SearchNormalUiState(
    val progress: ProgressState = ProgressState.ProgressIdle,
    val content: ContentState = ContentState.ContentNone,
    val topBannerState: TopBannerState = TopBannerState.TopBannerNone,
    val island: IslandState? = null,
    val bottomBar: BottomBarState = BottomBarState.BottomBarNone,
) {
    fun isProgressIdle(): Boolean = progress is ProgressState.ProgressIdle

    sealed interface ProgressState {
        data object ProgressIdle : ProgressState
        data object ProgressInitializing : ProgressState
        data object ProgressPaging : ProgressState
        data object ProgressRefreshing : ProgressState
    }

    sealed interface ContentState {
        data class ContentIdeal(val sections: ImmutableList<Section>) : ContentState
        data object ContentError : ContentState
        data object ContentEmpty : ContentState
        data object ContentNone : ContentState
    }

    sealed interface TopBannerState {
        data class TopBannerInitialized(val imageUrls: ImmutableList<String>) : TopBannerState
        data object TopBannerEmpty : TopBannerState
        data object TopBannerError : TopBannerState
        data object TopBannerNone : TopBannerState
    }

    sealed interface BottomBarState {
        data class BottomBarIdeal(val data: BottomBar?) : BottomBarState
        data object BottomBarError : BottomBarState
        data object BottomBarNone : BottomBarState
    }

    data class IslandState(
        val totalCountText: String,
        val isFiltered: Boolean,
        val isChangedSortType: Boolean,
    )

    sealed interface Section {
        /** The grid item's key: unique among the sections and apart from the header and footer keys. */
        val key: String
        val contentType: String

        data class PartnerSection(val state: PartnerGridState) : Section {
            override val key: String get() = "partner_${state.id.value}"
            override val contentType: String get() = "partner"
        }

        data class Banner(
            val id: ID,
            val url: String,
            val deepLink: String,
            val index: Int,
            val isCountBannerImpression: Boolean,
        ) : Section {
            override val key: String get() = "banner_${id.value}_$index"
            override val contentType: String get() = "banner"

            @JvmInline
            value class ID(val value: String)
        }
    }
}
