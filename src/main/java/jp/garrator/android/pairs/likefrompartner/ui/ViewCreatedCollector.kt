/*
 * Passes each UI state straight to the fragment's render.
 */
package jp.garrator.android.pairs.likefrompartner.ui

internal class ViewCreatedCollector(
    private val fragment: LikeFromPartnerFragment,
) {

    suspend fun collect(value: UiState) {
        fragment.render(value)
    }
}
