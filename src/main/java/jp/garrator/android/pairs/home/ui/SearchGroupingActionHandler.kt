/*
 * Wraps HomeFragment.onSearchGroupingUiAction as a function value, so the grouped search UI can
 * take it as its action callback.
 */
package jp.garrator.android.pairs.home.ui

import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingUiAction

class SearchGroupingActionHandler(private val fragment: HomeFragment) : (SearchGroupingUiAction) -> Unit {
    override fun invoke(action: SearchGroupingUiAction) {
        fragment.onSearchGroupingUiAction(action)
    }
}
