/*
 * Runs the screen shown after a violation report. It emits one navigation event on a shared flow,
 * either after a three-second delay or at once. The box id comes from the SavedStateHandle args,
 * and the reportedByMe flag chooses the event. When the user did not make the report, a repository
 * status reset runs alongside, and the emission waits for that reset to finish.
 */
package jp.garrator.android.pairs.shotdate.ui.violation

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.ViewModelFactory4
import unnamed.getViewModelCoroutineScope

class ShotDateViolationReportedViewModel(
    savedStateHandle: SavedStateHandle,
    private val shotDateUserStateRepository: ShotDateUserStateRepository
) :
    BaseViewModel() {

    interface ViewModelFactory : ViewModelFactory4<ShotDateViolationReportedViewModel>

    private val args = ShotDateViolationReportedFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * With no replay or buffer, an event emitted while nothing collects is not delivered later.
     */
    private val events = MutableSharedFlow<NavigationEvent>()
    val eventFlow = events.asSharedFlow()

    /**
     * A true flag gives NavigateToLeaveOrContinue with the args box id, and false gives Idle.
     * Clearing cleanupJob after the join means a later call has nothing to wait on.
     */
    private suspend fun emitNavigationEvent(reportedByUser: Boolean) {
        // Let a running status reset finish before navigating away
        cleanupJob?.let { if (it.isActive) it.join() }
        cleanupJob = null
        events.emit(
            if (reportedByUser) NavigationEvent.NavigateToLeaveOrContinue(boxId = args.boxId)
            else NavigationEvent.Idle
        )
    }

    private var navigationJob: Job? = null
    private var cleanupJob: Job? = null

    fun navigateDelay(reportedByMe: Boolean) {
        navigationJob = getViewModelCoroutineScope(this).launch {
            // Only cancelling this job through navigateNow skips the three-second wait.
            delay(3000)
            emitNavigationEvent(reportedByMe)
        }
        // Only reports not made by the user reset the status.
        if (!reportedByMe) cleanupJob = getViewModelCoroutineScope(this).launch {
            shotDateUserStateRepository.resetStatus()
        }
    }

    fun navigateNow(reportedByMe: Boolean) {
        // Cancelling the pending delayed job stops it from emitting a second event after this one.
        navigationJob?.cancel()
        navigationJob = null
        getViewModelCoroutineScope(this).launch {
            emitNavigationEvent(reportedByMe)
        }
    }

    sealed class NavigationEvent {
        object Idle : NavigationEvent()
        data class NavigateToLeaveOrContinue(val boxId: ShotDateBoxId) : NavigationEvent()
    }
}
