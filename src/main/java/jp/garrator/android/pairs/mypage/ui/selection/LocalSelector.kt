/*
 * Narrows a wrapped selector's result to ProfileSelectionState; other types throw
 * ClassCastException.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import unnamed.Selector

class LocalSelector(private val localSelector: Selector<ProfileSelectionState>) : Selector<ProfileSelectionState> {

    override fun select() = localSelector.select()
}
