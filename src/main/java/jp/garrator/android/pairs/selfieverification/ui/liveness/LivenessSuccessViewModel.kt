/*
 * Drives the screen shown after a liveness check. It reads the navigation arguments once and turns
 * the tap and screen-shown flags into a CheckState. On close it raises either a review request or
 * a close request. Both analytics events pick their variant from the same isMatch argument. The
 * view observes uiState, reviewPending and closeRequested. clearReviewRequested and
 * markReviewDismissed reset or block the review path.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import androidx.lifecycle.SavedStateHandle
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.domain.usecase.GetUserHasMatchesUseCase
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.FlowSource
import unnamed.ViewModelFactory4
import unnamed.getViewModelCoroutineScope

internal class LivenessSuccessViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsLogHandler: EventController,
    private val getUserHasMatchesUseCase: GetUserHasMatchesUseCase,
    private val getSelfieVerificationP3EnabledUseCase: GetSelfieVerificationP3EnabledUseCase,
    firebaseRemoteConfigRepository: FlowSource,
) : BaseViewModel() {
    /**
     * Parsed once at construction; its isMatch selects both the Success or Failure state and which
     * analytics events are sent.
     */
    private val verificationResultChecker = LivenessSuccessFragmentArgs.fromSavedStateHandle(savedStateHandle)
    private val screenLogged = MutableStateFlow<Boolean>(false)
    /**
     * Starts true and is only ever set false, by onCloseClicked; its value is carried into
     * CheckState.Success.
     */
    private val canTap = MutableStateFlow<Boolean>(true)
    private val reviewRequested = MutableStateFlow<Boolean>(false)
    private val reviewDismissed = MutableStateFlow<Boolean>(false)
    private val _closeRequested = MutableStateFlow<Boolean>(false)

    val closeRequested: StateFlow<Boolean> = _closeRequested
    /**
     * Assigned in init, which runs after canRequestReview is built; Kotlin runs initializers in
     * source order, so an init block placed above it would combine a property not yet assigned.
     */
    val reviewPending: StateFlow<Boolean>

    // A review may be requested only when enabled remotely, the user has matches and it was not dismissed
    private val canRequestReview = combine(
        firebaseRemoteConfigRepository.flagFlow,
        getUserHasMatchesUseCase(),
        reviewDismissed,
    ) { remoteConfigEnabled, hasMatches, dismissed ->
        remoteConfigEnabled && hasMatches && !dismissed
    }.stateIn(getViewModelCoroutineScope(this), SharingStarted.WhileSubscribed(5000), false)

    /**
     * Rebuilt whenever screenLogged or canTap changes, calling isEnabled() each time; isMatch
     * false yields Failure whatever the flags, and the state stays Initial until first collected.
     */
    val uiState: StateFlow<CheckState> = combine(screenLogged, canTap) { screenLogged, canTap ->
        val isSelfieVerificationP3Target = getSelfieVerificationP3EnabledUseCase.isEnabled()

        if (verificationResultChecker.isMatch) {
            CheckState.Success(screenLogged, canTap, isSelfieVerificationP3Target)
        } else {
            CheckState.Failure
        }
    }.stateIn(getViewModelCoroutineScope(this), SharingStarted.WhileSubscribed(5000), CheckState.Initial)

    init {
        reviewPending = combineTuple(canRequestReview, reviewRequested).transform { (canReview, requested) ->
            emit(canReview && requested)
        }.stateIn(getViewModelCoroutineScope(this), SharingStarted.WhileSubscribed(5000), false)
    }

    private fun logTapEvent() {
        val eventParameter = if (verificationResultChecker.isMatch) {
            EventParameter.TapEventParameter.IdentityVerificationResultOkCloseCenter(false)
        } else {
            EventParameter.TapEventParameter.IdentityVerificationResultCcCheckCloseCenter(false)
        }
        analyticsLogHandler.handleEvent(event = eventParameter)
    }

    private fun logScreenEvent() {
        val eventParameter = if (verificationResultChecker.isMatch) {
            EventParameter.ScreenEventParameter.IdentityVerificationResultOkScreen(false)
        } else {
            EventParameter.ScreenEventParameter.IdentityVerificationCcCheckScreen(false)
        }
        analyticsLogHandler.handleEvent(event = eventParameter)
    }

    private fun markReviewRequested() {
        reviewRequested.update { true }
    }

    fun markCloseRequested() {
        _closeRequested.update { true }
    }

    fun clearReviewRequested() {
        reviewRequested.update { false }
    }

    fun onCloseClicked(shouldRequestReview: Boolean) {
        logTapEvent()
        canTap.update { false }
        // canRequestReview.value keeps its initial false until something collects it, which
        // happens while reviewPending is collected. Example: shouldRequestReview true, with the
        // flag on, matches present and no dismissal, gives a review request; any false input gives
        // a close request.
        val shouldOpenReview = shouldRequestReview && canRequestReview.value
        if (shouldOpenReview) {
            markReviewRequested()
        } else {
            markCloseRequested()
        }
    }
    fun onScreenShown() {
        screenLogged.update { true }
        logScreenEvent()
    }

    fun markReviewDismissed() {
        // Once true, canRequestReview stays false, so reviewPending drops and later closes go to
        // markCloseRequested.
        reviewDismissed.update { true }
    }

    internal interface Factory: ViewModelFactory4<LivenessSuccessViewModel>
}
