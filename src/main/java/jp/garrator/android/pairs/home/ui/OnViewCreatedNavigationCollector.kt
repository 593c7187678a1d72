/*
 * Each navigation event from the shot-date entrance view model triggers a reload of that same view
 * model's content.
 */
package jp.garrator.android.pairs.home.ui

import kotlinx.coroutines.flow.collectLatest

class OnViewCreatedNavigationCollector(
    private val homeFragment: HomeFragment,
) {
    suspend fun run() {
        HomeFragment.shotDateEntranceViewModelOf(
            fragment = homeFragment,
        ).navigationEvents.collectLatest {
            OnViewCreatedShotDateLoader(
                fragment = homeFragment,
            ).run()
        }
    }
}
