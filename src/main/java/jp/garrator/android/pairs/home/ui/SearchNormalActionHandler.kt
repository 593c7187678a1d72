/*
 * Adapts HomeFragment.onSearchNormalUiAction into a function value that forwards each normal
 * search action unchanged.
 */
package jp.garrator.android.pairs.home.ui

import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiAction

class SearchNormalActionHandler(private val fragment: HomeFragment) : (SearchNormalUiAction) -> Unit {
    override fun invoke(action: SearchNormalUiAction) {
        fragment.onSearchNormalUiAction(action)
    }
}
