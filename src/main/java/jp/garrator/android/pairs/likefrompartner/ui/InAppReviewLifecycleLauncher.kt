/*
 * Ties in-app review handling to the fragment's view lifecycle. Each time that lifecycle reaches
 * minActiveState, a new InAppReviewLifecycleCollector is launched.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class InAppReviewLifecycleLauncher(
    private val fragment: Fragment,
    val minActiveState: Lifecycle.State,
    private val owner: LikeFromPartnerFragment,
) {
    suspend fun run() {
        // repeatOnLifecycle cancels the block when the lifecycle drops below the state and
        // restarts it on return. It suspends until the lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
            InAppReviewLifecycleCollector(owner).launch(this)
        }
    }
}
