package jp.garrator.android.pairs.profile.presentation

import unnamed.ViewModelRegistry
import unnamed.ViewModelStoreOwner

/**
 * Reads the lazily resolved owner and returns its viewModelStore; the owner is resolved only once,
 * on the first invoke.
 */
public class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelRegistry {
    override fun invoke(): ViewModelRegistry = ownerDelegate.value.viewModelStore
}
