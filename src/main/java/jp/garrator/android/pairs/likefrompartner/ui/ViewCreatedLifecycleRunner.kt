/*
 * Renders uiState only while the view lifecycle is at least minActiveState, restarting on
 * re-entry; run suspends until it is destroyed.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class ViewCreatedLifecycleRunner(
    private val fragment: LikeFromPartnerFragment,
    private val minActiveState: Lifecycle.State,
) {

    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
            ViewCreatedStateCollector(fragment).collect()
        }
    }
}
