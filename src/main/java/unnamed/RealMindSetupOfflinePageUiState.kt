/*
 * Page state for the offline setup page, which is never loading and always ready, recording only
 * whether it can reinitialize.
 */
package unnamed

import jp.garrator.android.pairs.realmind.ui.setup.SetupPageContract

data class RealMindSetupOfflinePageUiState(
    val canReinitialize: Boolean
) : SetupPageContract.PageState {
    override val isLoading: Boolean
        get() = false

    override val isReady: Boolean
        get() = true
}
