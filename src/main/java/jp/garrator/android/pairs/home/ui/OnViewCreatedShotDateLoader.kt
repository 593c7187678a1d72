/*
 * Asks the fragment's shot-date entrance view model to load its content, once per call.
 */
package jp.garrator.android.pairs.home.ui

internal class OnViewCreatedShotDateLoader(
    private val fragment: HomeFragment,
) {
    fun run() {
        HomeFragment.shotDateEntranceViewModelOf(
            fragment = fragment,
        ).loadContent()
    }
}
