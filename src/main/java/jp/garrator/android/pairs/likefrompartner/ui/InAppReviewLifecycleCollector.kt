/*
 * Starts an InAppReviewRequestLauncher run with STARTED as its minimum state, passing the fragment
 * both as lifecycle source and owner.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InAppReviewLifecycleCollector(
    private val fragment: LikeFromPartnerFragment,
) {
    fun launch(coroutineScope: CoroutineScope) {
        // The launched job belongs to the passed scope, so it is cancelled when that
        // scope is cancelled.
        coroutineScope.launch {
            InAppReviewRequestLauncher(fragment, Lifecycle.State.STARTED, fragment).run()
        }
    }
}
