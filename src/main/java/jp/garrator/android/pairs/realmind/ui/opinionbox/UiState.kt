/*
 * The opinion box's state: the text typed, the characters left (below zero past the limit), whether submit is
 * enabled and whether a send runs.
 */
package jp.garrator.android.pairs.realmind.ui.opinionbox

data class UiState(
    val text: String,
    val remainingCount: Int,
    val isSubmitEnabled: Boolean,
    val isSubmitting: Boolean,
)
