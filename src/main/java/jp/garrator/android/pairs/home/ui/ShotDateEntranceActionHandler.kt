/*
 * Wraps HomeFragment.onShotDateEntranceUiAction as a function value, passing each shot date
 * entrance action to the fragment unchanged.
 */
package jp.garrator.android.pairs.home.ui

import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceAction as ShotDateEntranceUiAction

class ShotDateEntranceActionHandler(private val fragment: HomeFragment) : (ShotDateEntranceUiAction) -> Unit {
    override fun invoke(action: ShotDateEntranceUiAction) {
        fragment.onShotDateEntranceUiAction(action)
    }
}
