/*
 * Adapts the injected MessageViewModel.Factory to the ViewModelProvider API. The base class
 * supplies a SavedStateHandle tied to the owner's saved-state registry and prefilled from
 * defaultArgs. create passes that handle on and ignores key and modelClass.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

internal class SavedStateViewModelFactory(
	owner: SavedStateRegistryOwner,
	defaultArgs: Bundle?,
	private val messageFragment: MessageFragment
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
	override fun <T : ViewModel> create(
		key: String,
		modelClass: Class<T>,
		handle: SavedStateHandle
	): T {
		return messageFragment.factory.create(handle) as T
	}
}
