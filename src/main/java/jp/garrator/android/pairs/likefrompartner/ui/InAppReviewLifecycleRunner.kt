/*
 * Collects animating state only while the view lifecycle is at least minActiveState, restarting on
 * each re-entry; run suspends until that lifecycle is destroyed.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class InAppReviewLifecycleRunner(
    private val fragment: LikeFromPartnerFragment,
    private val minActiveState: Lifecycle.State,
) {

    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
            InAppReviewStateCollector(fragment).collect()
        }
    }
}
