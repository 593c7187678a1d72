/*
 * Requests from the entrance screen: open a landing page by url, or open the feature.
 */
package jp.garrator.android.pairs.shotdate.ui.entrance

sealed class EntranceAction {
    data class OpenLp(val url: String) : EntranceAction()
    data object OpenFeature : EntranceAction()
}
