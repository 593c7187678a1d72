/*
 * Runs the navigation collector only while the fragment's view lifecycle is at least
 * minActiveState.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class OnViewCreatedLifecycleLauncher(
    private val fragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val homeFragment: HomeFragment,
) {
    suspend fun run() {
        // The collector is cancelled when the lifecycle drops below the state and restarted when
        // it reaches it again; viewLifecycleOwner throws if there is no view.
        fragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
            OnViewCreatedNavigationCollector(
                homeFragment = homeFragment,
            ).run()
        }
    }
}
