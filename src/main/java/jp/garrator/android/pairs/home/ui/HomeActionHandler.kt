/*
 * Forwards each HomeUiAction to HomeFragment.onHomeUiAction through a function value.
 */
package jp.garrator.android.pairs.home.ui

import jp.garrator.android.pairs.home.ui.HomePageEvent as HomeUiAction

class HomeActionHandler(private val fragment: HomeFragment) : (HomeUiAction) -> Unit {
    override fun invoke(action: HomeUiAction) {
        fragment.onHomeUiAction(action)
    }
}
