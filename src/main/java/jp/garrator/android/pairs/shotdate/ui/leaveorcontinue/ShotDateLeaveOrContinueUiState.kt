/*
 * Holds the leave-or-continue screen state as a loading flag plus one of three content cases. Only
 * Ideal carries data: a skip flag and the paid and free ticket counts.
 */
package jp.garrator.android.pairs.shotdate.ui.leaveorcontinue

data class ShotDateLeaveOrContinueUiState(
    val isLoading: Boolean,
    val content: Content,
) {
    sealed interface Content

    object Initializing : Content

    object Error : Content

    data class Ideal(
        val skipped: Boolean,
        val paidTicketCount: Int,
        val freeTicketCount: Int,
    ) : Content
}
