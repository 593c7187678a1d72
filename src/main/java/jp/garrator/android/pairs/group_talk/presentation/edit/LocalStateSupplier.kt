/*
 * Adapts an EditState selector into a LocalState selector by wrapping each value it selects.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit

import unnamed.LocalState
import unnamed.Selector

class LocalStateSupplier(private val localSelector: Selector<out EditState>) : Selector<LocalState> {

    override fun select(): LocalState {
        return LocalState(localSelector.select())
    }
}
