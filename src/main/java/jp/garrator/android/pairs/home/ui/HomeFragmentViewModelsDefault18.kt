/*
 * Looks up the owner through ownerDelegate on every call and returns its viewModelStore; nothing
 * is cached here.
 */
package jp.garrator.android.pairs.home.ui

import unnamed.FragmentViewModelLazyKt
import unnamed.Ml4
import unnamed.Zz1

class HomeFragmentViewModelsDefault18(private val ownerDelegate: Zz1) : () -> Ml4{
	override operator fun invoke(): Ml4 = FragmentViewModelLazyKt.a(ownerDelegate).viewModelStore
}
