/*
 * The leave-or-continue screen's events (ShotDateLeaveOrContinueViewModel's eventFlow, which
 * ShotDateLeaveOrContinueFragment turns into navigation): leave, on to the voice chat, the ticket confirmation, the
 * ticket page when none is left, back to matching when no partner is left or the day's calls are over.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

sealed interface ShotDateLeaveOrContinueEvent {
    object ConfirmLeave : ShotDateLeaveOrContinueEvent

    data class GotoVoiceChat(val boxId: ShotDateBoxId) : ShotDateLeaveOrContinueEvent

    data class OpenTicketConsumption(val freeCheckIn: Boolean, val ticketCount: Int) : ShotDateLeaveOrContinueEvent

    object ShowTicketShortage : ShotDateLeaveOrContinueEvent

    object Singleton : ShotDateLeaveOrContinueEvent

    object CloseScreen : ShotDateLeaveOrContinueEvent
}
