/*
 * Turns each ten-field snapshot of loading flags, error, sections, count text, banners and bottom
 * bar into one SearchNormalUiState and emits it downstream. The case is chosen in a fixed order:
 * content first, then loading, then error, then empty. Existing sections therefore outrank an
 * error or a loading flag, and a stale error is hidden while results are shown.
 */
package jp.garrator.android.pairs.searchnormal.ui

import com.zhuinden.tupleskt.Tuple10

import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState.BottomBarState
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState.Content
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState.IslandState
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState.ProgressState
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState.TopBannerState

import kotlinx.coroutines.flow.FlowCollector

import unnamed.BottomBar
import unnamed.ImmutableList2
import unnamed.ImmutableList3

public final class SearchNormalViewModelMap4Collector(
  public final val `$collector`: FlowCollector<SearchNormalUiState>,
) : FlowCollector<Tuple10<Boolean, Boolean, Boolean, Throwable?, Boolean, Boolean, ImmutableList3<*>, String, ImmutableList2<*>, BottomBar>> {
  public override suspend fun emit(value: Tuple10<Boolean, Boolean, Boolean, Throwable?, Boolean, Boolean, ImmutableList3<*>, String, ImmutableList2<*>, BottomBar>) {
    val (isLoading, isPaging, isRefreshing, error, searchParamsChecked, isChangedSortType, sections, totalCountText, topImageBanners, bottomBar) = value
    val islandState = IslandState(
      totalCountText = totalCountText,
      searchParamsChecked = searchParamsChecked,
      isChangedSortType = isChangedSortType,
    )
    // Sections present means normal content is shown, even while loading or after an error.
    val state = if (sections.isNotEmpty()) {
      // Refreshing is checked before paging, so isLoading, isRefreshing and isPaging all true
      // gives Refreshing; isLoading alone gives Initializing.
      val progressState = when {
        isLoading -> when {
          isRefreshing -> ProgressState.Refreshing
          isPaging -> ProgressState.Paging
          else -> ProgressState.Initializing
        }
        else -> ProgressState.Idle
      }
      // An empty banner list gives Empty rather than None, which the other branches use when there
      // are no sections.
      val topBannerState = when {
        topImageBanners.isEmpty() -> TopBannerState.Empty
        else -> TopBannerState.Initialized(topImageBanners)
      }
      val content = Content.Ideal(sections = sections)
      val bottomBarState = BottomBarState.Ideal(bottomBar = bottomBar)
      SearchNormalUiState(
        progressState = progressState,
        content = content,
        topBannerState = topBannerState,
        islandState = islandState,
        bottomBarState = bottomBarState,
      )
    } else if (isLoading) {
      // First load with nothing to show yet: only a progress state, and the count text is blanked
      // so an old total is not displayed.
      SearchNormalUiState(
        progressState = ProgressState.Initializing,
        content = Content.None,
        topBannerState = TopBannerState.None,
        islandState = islandState.copy(totalCountText = ""),
        bottomBarState = BottomBarState.None,
      )
    } else if (error != null) {
      // Error only counts when there are no sections and no load is running; the island is dropped
      // entirely.
      SearchNormalUiState(
        progressState = ProgressState.Idle,
        content = Content.Error,
        topBannerState = TopBannerState.Error,
        islandState = null,
        bottomBarState = BottomBarState.Error,
      )
    } else {
      // Finished with no error and no sections: an empty result that still keeps the island and
      // bottom bar.
      SearchNormalUiState(
        progressState = ProgressState.Idle,
        content = Content.Empty,
        topBannerState = TopBannerState.None,
        islandState = islandState,
        bottomBarState = BottomBarState.Ideal(bottomBar = bottomBar),
      )
    }
    `$collector`.emit(state)
  }
}
