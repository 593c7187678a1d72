/*
 * The navigation action and destination ids that the screens name through this holder: R ids of
 * the actions and destinations in the navigation graphs under res/navigation.
 */
package unnamed

import jp.garrator.android.pairs.R

object ActionIds {
    // Age verification (age_verification_nav_graph)
    val toSelectDocumentsBottomSheet: Int = R.id.toSelectDocumentsBottomSheet
    val toCameraFragment: Int = R.id.toCameraFragment
    val toCompleteFragment: Int = R.id.toCompleteFragment

    // Shot date (shot_date_navigation): the destinations that the activity treats apart. The voice chat keeps the screen
    // on; back does nothing on the call and on the screens that decide what comes after it, and on the check-in dialogs
    // that only their own buttons close; the date-or-skip screen draws its own background (which screen is which: a guess).
    val keepScreenOnDestination: Int = R.id.shotDateVoiceChatFragment
    val hiddenBackgroundDestination: Int = R.id.shotDateDateOrSkipFragment
    val backBlockedDestination: Int = R.id.shotDateDateOrSkipFragment
    val backDisabledDestination: Int = R.id.shotDateLeaveOrContinueFragment
    val backIgnoredDestination: Int = R.id.shotDateMatchingFragment
    val backGuardedDestination: Int = R.id.shotDateCheckInBlockedDialog
    val backConsumedDestination: Int = R.id.shotDateCheckInTooMuchWaitingDialog
    // The splash's two exits: an agreed user goes on to the theme list, one who has not to the tutorial.
    val primary: Int = R.id.action_shotDateSplashFragment_to_shotDateThemeListFragment
    val secondary: Int = R.id.action_shotDateSplashFragment_to_shotDateTutorialFragment
    // The theme list's ways on (ThemeListActionFactory): the area-spot sheet, a theme's box sheet, leave or continue,
    // and back out of the list.
    val D: Int = R.id.action_shotDateThemeListFragment_to_shotDateAreaSpotBottomSheetDialog
    val E: Int = R.id.action_shotDateThemeListFragment_to_shotDateBoxBottomSheetDialog
    val F: Int = R.id.action_shotDateThemeListFragment_to_shotDateLeaveOrContinueFragment
    val G: Int = R.id.action_shotDateThemeListFragment_pop
    // The box sheet's ways on (ShotDateBoxActions): the check-in and leave-or-continue; the message and waiting
    // destinations and the simple actions D to I, which no screen here sends, have ids only.
    val actionFromBoxToCheckIn: Int = R.id.action_shotDateBoxBottomSheetDialog_to_shotDateCheckInBottomSheetDialog
    val actionFromBoxToLeaveOrContinue: Int = R.id.action_shotDateBoxBottomSheetDialog_to_shotDateLeaveOrContinueFragment
    val actionFromBoxToErrorMessage: Int = R.id.action_shotDateBoxBottomSheetDialog_to_errorMessage
    val actionFromBoxToWaitingOther: Int = R.id.action_shotDateBoxBottomSheetDialog_to_waitingOther
    val simpleActionD: Int = R.id.shotDateBoxSimpleActionD
    val simpleActionE: Int = R.id.shotDateBoxSimpleActionE
    val simpleActionF: Int = R.id.shotDateBoxSimpleActionF
    val simpleActionG: Int = R.id.shotDateBoxSimpleActionG
    val simpleActionH: Int = R.id.shotDateBoxSimpleActionH
    val simpleActionI: Int = R.id.shotDateBoxSimpleActionI
    // The voice chat's way to the violation-reported screen (ShotDateVoiceChatActions), and that screen's ways on
    // (ShotDateViolationReportedFragmentDirections): leave-or-continue, or back to the theme list.
    val S: Int = R.id.action_shotDateVoiceChatFragment_to_shotDateViolationReportedFragment
    // The voice chat's other ways on (ShotDateVoiceChatActions): date or skip, an error message, leave or continue,
    // dismiss and retry (back to the theme list).
    @JvmField val N: Int = R.id.action_shotDateVoiceChatFragment_to_shotDateDateOrSkipFragment
    @JvmField val O: Int = R.id.action_shotDateVoiceChatFragment_to_errorMessage
    @JvmField val P: Int = R.id.action_shotDateVoiceChatFragment_to_shotDateLeaveOrContinueFragment
    @JvmField val Q: Int = R.id.action_shotDateVoiceChatFragment_dismiss
    val voiceChatRetry: Int = R.id.action_shotDateVoiceChatFragment_retry
    val action_from_violation_reported_to_leave_or_continue: Int = R.id.action_shotDateViolationReportedFragment_to_shotDateLeaveOrContinueFragment
    val default_action: Int = R.id.action_shotDateViolationReportedFragment_pop
    // The check-in sheet's ways on (CheckInActions): the call's ticket confirmation, the too-much-waiting message and
    // the voice chat (completed, error message, dismissed and retry later, which no screen here sends, have ids only);
    // the graph that shares its view model, and where its message dialogs close to (the theme list).
    val k: Int = R.id.action_shotDateCheckInBottomSheetDialog_completed
    val l: Int = R.id.action_shotDateCheckInBottomSheetDialog_to_errorMessage
    val m: Int = R.id.action_shotDateCheckInBottomSheetDialog_dismissed
    val n: Int = R.id.action_shotDateCheckInBottomSheetDialog_to_shotDateTicketConsumptionDialog
    val o: Int = R.id.action_shotDateCheckInBottomSheetDialog_retryLater
    val p: Int = R.id.action_shotDateCheckInBottomSheetDialog_to_shotDateCheckInTooMuchWaitingDialog
    val q: Int = R.id.action_shotDateCheckInBottomSheetDialog_to_shotDateVoiceChatFragment
    val checkInNavGraph: Int = R.id.shot_date_navigation
    val popUpDestination: Int = R.id.shotDateThemeListFragment
    val checkInBlockedPopUpTarget: Int = R.id.shotDateThemeListFragment
    // The leave-or-continue screen's ways on (LeaveOrContinueActions): leave (back to the theme list), the ticket
    // confirmation, the voice chat and matching (continue and the exit screen's way to matching have ids only).
    val actionLeave: Int = R.id.action_shotDateLeaveOrContinueFragment_leave
    val actionContinue: Int = R.id.action_shotDateLeaveOrContinueFragment_continue
    val actionFromLeaveOrContinueToMatching: Int = R.id.action_shotDateLeaveOrContinueFragment_to_shotDateMatchingFragment
    val actionFromLeaveOrContinueToTicketConsumption: Int = R.id.action_shotDateLeaveOrContinueFragment_to_shotDateTicketConsumptionDialog
    val actionFromLeaveOrContinueToVoiceChat: Int = R.id.action_shotDateLeaveOrContinueFragment_to_shotDateVoiceChatFragment
    val action_from_leave_or_continue_exit_to_matching: Int = R.id.action_shotDateLeaveOrContinueExit_to_shotDateMatchingFragment
    // Date or skip's ways on (DateOrSkipAction): matching, and leave-or-continue after the decision.
    val action_from_DateOrSkip_to_Matching: Int = R.id.action_shotDateDateOrSkipFragment_to_shotDateMatchingFragment
    val action_from_DateOrSkip_to_ShotDateLeaveOrContinue: Int = R.id.action_shotDateDateOrSkipFragment_to_shotDateLeaveOrContinueFragment

    // RealMind setup (real_mind_setup): the setup page's actions (RealMindSetupDirections) and the selector's reset
    val ACTION_CLOSE: Int = R.id.ACTION_CLOSE
    val ACTION_BACK: Int = R.id.ACTION_BACK
    val ACTION_SUBMIT: Int = R.id.ACTION_SUBMIT
    val ACTION_TO_SELECTOR: Int = R.id.ACTION_TO_SELECTOR
    val action_from_selector_to_reset: Int = R.id.action_from_selector_to_reset

    // IC chip verification: the password screen's two ways on (to the codes on the card, or straight to the scan)
    val primaryAction: Int = R.id.primaryAction
    val secondaryAction: Int = R.id.secondaryAction

    // Selfie verification (selfie_verification_nav_graph): the liveness check's way on to the result's loading screen
    val toLoadingAction: Int = R.id.action_livenessCheckFragment_to_livenessLoadingFragment
    // the liveness error screen's ways on: the finished age verification (age only), and the check's instructions again
    val loadingAction: Int = R.id.action_livenessErrorFragment_to_ageVerificationCompleteFragment
    val retryAction: Int = R.id.action_livenessErrorFragment_to_livenessReadyFragment
    // the document's camera's way on to the document's submission (DocumentSubmitDirections)
    val toDocumentSubmit: Int = R.id.action_livenessCameraFragment_to_documentSubmitFragment
    // the search condition sheet's ways to its preset sheets (SearchConditionActions)
    val actionFragmentSearchConditionToDelete: Int = R.id.action_fragment_search_condition_to_delete
    val actionFragmentSearchConditionToSave: Int = R.id.action_fragment_search_condition_to_save
}
