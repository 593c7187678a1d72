/*
 * Supplies the host activity's ViewModelStore, so view models built from it live and are shared at
 * activity scope.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelRegistryProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
