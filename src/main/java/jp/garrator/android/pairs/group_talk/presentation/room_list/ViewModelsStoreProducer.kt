/*
 * Returns the view-model store of the owner behind the lazy delegate, which resolves the owner on
 * first use and reuses it afterwards.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = ownerDelegate.value
        return owner.viewModelStore
    }
}
