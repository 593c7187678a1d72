/*
 * Calls the wrapped producer and casts its result, throwing ClassCastException if it is not a
 * ViewModelStoreOwner.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsOwnerProducer(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
