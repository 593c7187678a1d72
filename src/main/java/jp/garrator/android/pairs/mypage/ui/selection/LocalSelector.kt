/*
 * Narrows a wrapped selector's result to ProfileSelectionState; other types throw
 * ClassCastException.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import unnamed.Selector

class LocalSelector(private val localSelector: Selector) : Selector {

    override fun select() = localSelector.select() as ProfileSelectionState
}
