/*
 * Turns a true animating value into a delayed review prompt; false is ignored.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class InAppReviewFlowCollector(
    private val fragment: LikeFromPartnerFragment,
) {

    suspend fun collect(value: Boolean) {
        if (value) {
            // Wait 1.4 s before launching the request in the fragment's lifecycle scope.
            delay(1400)
            // A newer value cancels the pending delay, but a prompt already launched in this
            // separate scope keeps running.
            fragment.lifecycleScope.launch {
                InAppReviewRequestCoroutine(fragment).run()
            }
        }
    }
}
