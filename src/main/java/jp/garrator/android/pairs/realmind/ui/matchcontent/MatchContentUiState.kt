/*
 * Render model for the match content screen: nothing to show, a deep link, or an Ideal list of
 * surveys, each holding question text and immutable answer texts.
 */
package jp.garrator.android.pairs.realmind.ui.matchcontent

import kotlinx.collections.immutable.ImmutableList

sealed class MatchContentUiState {
    data class DeepLink(val deeplink: String) : MatchContentUiState()

    data class Ideal(
        val surveys: ImmutableList<Survey>,
    ) : MatchContentUiState() {

        data class Survey(
            val question: String,
            val answers: ImmutableList<String>,
        )
    }

    data object None : MatchContentUiState()
}
