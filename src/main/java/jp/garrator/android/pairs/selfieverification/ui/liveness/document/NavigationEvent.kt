/*
 * Lists the navigation outcomes as a sealed hierarchy, so a when over NavigationEvent must cover
 * every case. None means no navigation, and the data cases carry what their target needs.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import java.time.LocalDate

sealed class NavigationEvent {
    data class MoveToReadyScreen(
        val recordTime: IdentityProofRecordTime,
        private val willForceUpdate: Boolean = false,
    ) : NavigationEvent()

    data object MoveToAgeManuallyVerifyingScreen : NavigationEvent()
    data class OpenCalendar(val current: LocalDate, val allowYearChange: Boolean) : NavigationEvent()
    data object RestartProcess : NavigationEvent()
    data object NoEvent : NavigationEvent()
    data class RetakePhoto(val count: Int) : NavigationEvent()
}
