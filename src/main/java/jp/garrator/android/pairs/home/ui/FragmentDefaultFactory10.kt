/*
 * Picks the ViewModelProvider.Factory for a view model, either the owner's default factory or the
 * fragment's own default factory.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentDefaultFactory10(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy owner on the first call, so the owner is resolved only
        // when a factory is actually needed.
        val owner = ownerLazy.value
        // Prefer the owner's own factory, falling back to the fragment's.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
