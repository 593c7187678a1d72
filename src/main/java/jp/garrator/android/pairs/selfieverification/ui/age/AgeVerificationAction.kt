/*
 * Lists the actions the age verification screen can trigger. The calendar variants carry the
 * current date, and RetakePhoto carries a retake count.
 */
package jp.garrator.android.pairs.selfieverification.ui.age

import java.time.LocalDate

sealed class AgeVerificationAction {
    object Ignore : AgeVerificationAction()
    object Close : AgeVerificationAction()
    data object RestartProcess : AgeVerificationAction()
    data class OpenCalendar(val current: LocalDate) : AgeVerificationAction()
    data class OpenManualCalendar(val current: LocalDate) : AgeVerificationAction()
    data class RetakePhoto(val count: Int) : AgeVerificationAction()
}
