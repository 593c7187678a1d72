/*
 * Gets the MessageViewModel from the activity's ViewModelStore, so one instance is shared at
 * activity scope and outlives the fragment. The fragment's arguments serve as default saved-state
 * values.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelLoader(
	private val fragment: Fragment,
	private val messageFragment: MessageFragment
) {

	operator fun invoke(): MessageViewModel {
		val factory = SavedStateViewModelFactory(
			owner = fragment.requireActivity(),
			defaultArgs = fragment.arguments,
			messageFragment = messageFragment
		)
		return ViewModelProvider(fragment.requireActivity().viewModelStore, factory)
			.get(MessageViewModel::class.java)
	}
}
