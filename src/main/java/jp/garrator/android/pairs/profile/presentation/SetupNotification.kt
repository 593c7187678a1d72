/*
 * Collects the profile view model's action flow into a ProfileActionCollector while the view is at
 * least in the given state.
 */
package jp.garrator.android.pairs.profile.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal fun PartnerProfileFragment.setupNotification(
    minActiveState: Lifecycle.State
) {
    lifecycleScope.launch {
        // Collection follows the view lifecycle, not the fragment's own one.
        viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
            // Each restart of the block re-fetches the view model and builds a fresh collector.
            PartnerProfileFragment.getViewModelOf(this@setupNotification)
                .observeViewState()
                .collect(ProfileActionCollector(fragment = this@setupNotification))
        }
    }
}
