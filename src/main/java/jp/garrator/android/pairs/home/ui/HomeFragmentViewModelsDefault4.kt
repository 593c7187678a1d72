/*
 * Supplies view model creation extras. A non-null result from extrasProducer wins; otherwise the
 * owner reached through ownerDelegate gives its defaultViewModelCreationExtras if it implements
 * HasDefaultViewModelProviderFactory, and CreationExtras.Empty otherwise.
 */
package jp.garrator.android.pairs.home.ui

import unnamed.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.Zz1
import unnamed.kc0

class HomeFragmentViewModelsDefault4(private val extrasProducer: (() -> kc0)?, private val ownerDelegate: Zz1) : () -> kc0{
	override operator fun invoke(): kc0{
        // The owner is looked up only when this producer is null or returns null.
        val extrasProducer = this.extrasProducer
        // Without a producer or its result, use the owner's default extras or the empty ones
        val default = extrasProducer?.invoke()
            ?: FragmentViewModelLazyKt.a(ownerDelegate).let { owner ->
                (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty)
            }
        return default
	}
}
