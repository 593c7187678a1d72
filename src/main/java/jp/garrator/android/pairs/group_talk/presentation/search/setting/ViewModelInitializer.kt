/*
 * Builds the search-setting view model on demand. Invoking the initializer wraps the owner
 * fragment's arguments in a saved-state factory, then asks a ViewModelProvider scoped to that
 * owner for GroupTalkSearchSettingViewModel. The provider reuses a stored instance when one
 * exists, so the factory's create runs only on the first request. That request is handed to the
 * fragment's viewModelFactory together with the SavedStateHandle.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.setting

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import unnamed.BaseViewModel
import androidx.savedstate.SavedStateRegistryOwner as SavedStateRegistryHolder

@PublishedApi
internal class ViewModelInitializer(
    private val owner: Fragment,
    private val fragment: GroupTalkSearchSettingFragment,
) : () -> BaseViewModel {

    override fun invoke(): BaseViewModel {
        // Passing owner.arguments as defaultArgs seeds the SavedStateHandle with the fragment's
        // argument bundle.
        val factory = SavedStateViewModelFactory(
            owner = owner,
            defaultArgs = owner.arguments,
            fragment = fragment,
        )
        return ViewModelProvider(
            owner = owner,
            factory = factory,
        ).get(GroupTalkSearchSettingViewModel::class.java)
    }

    // Creates the view model through the fragment's factory, handing it the saved state handle.
    private class SavedStateViewModelFactory(
        owner: SavedStateRegistryHolder,
        defaultArgs: Bundle?,
        private val fragment: GroupTalkSearchSettingFragment,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        override fun <T : BaseViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            // The key and modelClass are ignored, and whatever the fragment's factory builds is
            // returned.
            val viewModel = fragment.viewModelFactory.create(handle)
            return viewModel as T
        }
    }
}
