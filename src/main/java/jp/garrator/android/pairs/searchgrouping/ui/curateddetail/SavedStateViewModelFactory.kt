/*
 * Bridges AndroidX saved-state view model creation to the dialog's injected factory. The
 * SavedStateHandle, seeded from the default arguments, goes to dialog.factory.create, and the
 * result is cast unchecked to the requested type.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val dialog: SearchGroupingCuratedDetailDialog,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(
        key: String,
        modelClass: Class<VM>,
        handle: SavedStateHandle,
    ): VM {
        val model = dialog.factory.create(handle)
        return model as VM
    }
}
