/*
 * The events of the shot-date check-in sheet (ShotDateCheckInViewModel's events, which
 * ShotDateCheckInBottomSheetDialog turns into navigation): besides GotoVoiceChat and OpenTicketConsumption, the
 * user is already in a call, no call is left today, the check-in failed or ran over time, too many users wait, the
 * permission screen is asked first, and the sheet closes.
 */
package unnamed

sealed interface CheckInEvent

object AlreadyInGroupTalk : CheckInEvent

object CallUnavailable : CheckInEvent

object CheckInFailed : CheckInEvent

object CloseScreen : CheckInEvent

object OpenPermission : CheckInEvent

data class OverTimeError(val message: String) : CheckInEvent

data class TooMuchWaitingError(val message: String) : CheckInEvent
