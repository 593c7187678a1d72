package jp.garrator.android.pairs.profile.presentation

import unnamed.ViewModelStoreOwner

/**
 * Invokes the wrapped producer on every call and casts the result to ViewModelStoreOwner; any
 * other result throws.
 */
public class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
