/*
 * Lets the view model receive a SavedStateHandle seeded from the fragment's arguments, while
 * construction is handed to the fragment's factory. create ignores key and modelClass.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import unnamed.BaseViewModel
import androidx.savedstate.SavedStateRegistryOwner as SavedStateRegistryHolder

/**
 * FragmentのArgumentsを参照できるようにするFactoryクラス
 */
internal class SavedStateViewModelFactory(
    owner: SavedStateRegistryHolder,
    defaultArgs: Bundle?,
    private val fragment: CommitMembershipPhotoRegisterFragment
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <VM : BaseViewModel> create(
        key: String,
        modelClass: Class<VM>,
        handle: SavedStateHandle
    ): VM {
        // The unchecked cast holds only when the requested class is
        // CommitMembershipPhotoRegisterViewModel.
        return fragment.factory.create(handle) as VM
    }
}
