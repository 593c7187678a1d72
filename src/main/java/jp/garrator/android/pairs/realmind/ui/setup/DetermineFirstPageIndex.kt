/*
 * Chooses the first page index from the tutorial flag and the page states.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import jp.garrator.android.pairs.realmind.ui.setup.page.RealMindSetupSurveyListPageUiState
import unnamed.RealMindSetupOfflinePageUiState

/**
 * 最初に開くページのindexを返します。
 *
 * チュートリアル表示済みなら最初のセレクタページのindexを返し、ない場合は-1を返します。
 */
internal fun determineFirstPageIndex(
    hasShownTutorial: Boolean,
    pageUiStates: List<SetupPageContract.PageState>
): Int = when (hasShownTutorial) {
    // まだチュートリアルを見ていないなら index 0 を開きます。
    false -> 0
    // Gives the first survey list (or offline) page's position, for example 2 when it is third; with none, or an
    // empty list, -1 results.
    true -> pageUiStates.indexOfFirst { item -> item is RealMindSetupSurveyListPageUiState || item is RealMindSetupOfflinePageUiState }.takeIf { it > -1 } ?: -1
}
