/*
 * The one-off events of the box sheet (ShotDateBoxViewModel): back to the theme list, the check-in (DevelopYou) and its
 * errors, what the button leads to when the user can't simply enter, and the cancel of a wait.
 */
package unnamed

import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId

sealed interface BoxEvent {
    object BackToShotDateTop : BoxEvent
    sealed interface DevelopYou : BoxEvent {
        data class Open(val boxId: ShotDateBoxId, val selectedMinAge: Int, val selectedMaxAge: Int) : DevelopYou
        data class OverActiveTimeError(val message: String) : DevelopYou
        data class OpenError(val message: String) : DevelopYou
    }
    object BoxLevelUpAction : BoxEvent
    object BoxLevelFullAction : BoxEvent
    object UserLevelUpAction : BoxEvent
    object UserLevelFullAction : BoxEvent
    object NothingAction : BoxEvent
    data class GotoDeveloper(val boxId: ShotDateBoxId, val selectedMinAge: Int, val selectedMaxAge: Int) : BoxEvent
    data class ShotDateCancelEvent(val boxId: ShotDateBoxId) : BoxEvent
    object SmoothMobileVerificationAction : BoxEvent
    object BoxIsStudyingAction : BoxEvent
    object ShotDateCancelDoneEvent : BoxEvent
}
