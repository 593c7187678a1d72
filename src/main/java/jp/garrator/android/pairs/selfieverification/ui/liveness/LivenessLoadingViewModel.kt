/*
 * Drives a loading screen that polls a liveness check, then compares faces and records the
 * identity proof status, exposing a retry count and a match result as state flows. Polling starts
 * on resume only while loading is still true, and it stops on pause. Any final outcome cancels the
 * polling job and clears the loading flag, so a later resume does not poll again. Failures publish
 * the argument's failed count plus one, a finished comparison publishes a match result, and
 * clearRetryCount and clearMatchResult reset each flow to null.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.selfieverification.domain.model.IdentificationLivenessEnd
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.ViewModelFactory4
import unnamed.getLifecycleCoroutineScope
import unnamed.getViewModelCoroutineScope

internal class LivenessLoadingViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: SelfieVerificationRepository,
) :
    BaseViewModel(), LifecycleCallbacks {
    /**
     * Holds the polling coroutine so cancelPolling can stop it; each resume that polls replaces
     * it.
     */
    private var job: Job? = null
    private val args = LivenessLoadingFragmentArgs.fromSavedStateHandle(savedStateHandle)
    private val sessionId = args.sessionId
    private val startTime = args.recordTime
    /**
     * Stays true until a final outcome and decides whether onResume starts polling.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * Null means no retry to show; otherwise it is args.failedCount + 1, e.g. 2 after one earlier
     * failure.
     */
    private val retryCount = MutableStateFlow<Int?>(null)
    val retryCountFlow = retryCount.asStateFlow()
    private val matchResult = MutableStateFlow<Success?>(null)
    val matchResultFlow = matchResult.asStateFlow()

    internal data class Success(val isMatch: Boolean)

    /**
     * Runs only after a positive face match: success publishes Success(true), and failure
     * publishes a retry count instead.
     */
    private fun updateMeIdentityProofStatus() {
        getViewModelCoroutineScope(this).launch {
            val result = repository.updateStatus(startTime.value, sessionId.value)
            if (result.isSuccess) {
                matchResult.update { Success(true) }
            }
            if (result.isFailure) {
                retryCount.update { args.failedCount + 1 }
            }
        }
    }

    private fun handleNoResult() {
        // When called from inside the polling loop, this cancels that same job, so the loop ends
        // at its next delay.
        cancelPolling()
        resetLoading()
        retryCount.update { args.failedCount + 1 }
    }

    private fun handleFailure() {
        cancelPolling()
        resetLoading()
        retryCount.update { args.failedCount + 1 }
    }

    private fun handleFailureOverLimit() {
        cancelPolling()
        resetLoading()
        retryCount.update { args.failedCount + 1 }
    }

    /**
     * Polling is cancelled before comparing, and the comparison runs in the view model scope, so
     * pausing does not stop it. A negative comparison yields Success(false), and an error falls
     * back to handleFailure.
     */
    private fun onSuccess() {
        cancelPolling()
        resetLoading()
        getViewModelCoroutineScope(this).launch {
            val result = repository.compareFaces(startTime.value, sessionId.value)
            if (result.isSuccess) {
                if (result.getOrThrow()) {
                    updateMeIdentityProofStatus()
                } else {
                    matchResult.update { Success(false) }
                }
            }
            if (result.isFailure) {
                handleFailure()
            }
        }
    }

    private fun cancelPolling() {
        job?.cancel()
    }

    fun clearRetryCount() {
        retryCount.update { null }
    }

    fun clearMatchResult() {
        matchResult.update { null }
    }

    private fun resetLoading() {
        isLoading.update { false }
    }

    override fun onPause(owner: LifecycleHolder) {
        cancelPolling()
    }

    override fun onResume(owner: LifecycleHolder) {
        // After a final outcome loading is false, so resuming does not poll again.
        if (isLoading.value) {
            // Polls the liveness result every 200 ms until a final result arrives or polling is cancelled.
            job = getLifecycleCoroutineScope(owner).launch {
                while (isActive) {
                    val result =
                        repository.endFaceLiveness(startTime.value, sessionId.value).getOrNull()
                    if (result == null) {
                        handleNoResult()
                    } else {
                        // While inProgress is true nothing happens and the loop polls again after
                        // the delay; InProgress and Unknown result types also leave polling
                        // running.
                        if (result.inProgress.not()) {
                            when (result.resultType) {
                                IdentificationLivenessEnd.ResultType.Success -> {
                                    onSuccess()
                                }
                                IdentificationLivenessEnd.ResultType.InProgress -> {

                                }
                                IdentificationLivenessEnd.ResultType.Failure -> {
                                    handleFailure()
                                }
                                IdentificationLivenessEnd.ResultType.FailureOver3Times -> {
                                    handleFailureOverLimit()
                                }
                                IdentificationLivenessEnd.ResultType.Unknown -> {

                                }
                            }
                        }
                    }
                    // This is still reached after a handler cancelled the job; the delay then
                    // throws cancellation and the loop ends.
                    delay(200.milliseconds)
                }
            }
        }
    }

    internal interface Factory : ViewModelFactory4<LivenessLoadingViewModel>
}
