/*
 * Builds the success screen's state from the observed user's gender and a first-visit flag, and
 * decides whether to ask for a review. A review is possible only while the remote flag is on, the
 * user has matches and no prompt has been shown yet. It is requested only when it is also marked
 * pending. requestReviewIfEligible marks the request either pending or completed, and
 * markReviewPrompted permanently closes the door for this instance. The derived flows keep their
 * upstream collection alive until 5 seconds after the last subscriber leaves.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.verificationsuccess

import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.domain.usecase.GetUserHasMatchesUseCase
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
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
import unnamed.IcChipVerificationSuccessState
import unnamed.MeRepository2

class IcChipVerificationSuccessViewModel(
    private val analyticsLogHandler: EventController,
    private val meRepository: MeRepository2,
    private val getUserHasMatchesUseCase: GetUserHasMatchesUseCase,
    firebaseRemoteConfigRepository: FlowSource,
) : BaseViewModel() {

    private val isFirstVisit = MutableStateFlow(true)
    private val isReviewPending = MutableStateFlow(false)
    private val hasReviewPrompted = MutableStateFlow(false) // Tracks if user has been prompted at least once
    private val isReviewCompleted = MutableStateFlow(false)

    /**
     * Gender is passed positionally as the second argument, and isTryWithAnotherMethodVisible is
     * always false. Subscribers see the default state until observeMe first emits.
     */
    private var uiState =
        combine(
            meRepository.observeMe(),
            isFirstVisit,
        ) { me, firstVisit ->
            IcChipVerificationSuccessState(
                isTryWithAnotherMethodVisible = false,
                me.gender,
                isFirstVisit = firstVisit,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = IcChipVerificationSuccessState(),
        )

    /**
     * For example, flag on, matches present and not yet prompted gives true. Once
     * hasReviewPrompted turns true, the result is false whatever the other two values are.
     */
    private val canRequestReview: StateFlow<Boolean> =
        combine(
            firebaseRemoteConfigRepository.flagFlow,
            getUserHasMatchesUseCase(),
            hasReviewPrompted,
        ) { flagEnabled, hasMatches, alreadyPrompted ->
            flagEnabled && hasMatches && !alreadyPrompted
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false,
        )

    /**
     * transform only emits the conjunction, so this is true just while a review is both allowed
     * and pending.
     */
    private val shouldRequestReview: StateFlow<Boolean> =
        combineTuple(
            canRequestReview,
            isReviewPending,
        ).transform { (canRequest, isPending) ->
            emit(canRequest && isPending)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false,
        )

    fun getUiState(): StateFlow<IcChipVerificationSuccessState> = uiState

    fun getShouldRequestReview(): StateFlow<Boolean> = shouldRequestReview

    fun getReviewCompleted(): StateFlow<Boolean> = isReviewCompleted

    fun logScreenView() {
        analyticsLogHandler.handleEvent(EventParameter.ScreenEventParameter.MyNumberVerificationSuccessScreen())
    }

    fun requestReviewIfEligible() {
        // Cleared before branching, so uiState reports a non-first visit on either path.
        isFirstVisit.update { false }
        // Reads the cached value, which is updated only while something collects canRequestReview,
        // here through shouldRequestReview. Before any collection it is the initial false, which
        // leads to the completed branch.
        if (canRequestReview.value) {
            markReviewPending()
        } else {
            markReviewCompleted()
        }
    }

    /**
     * Makes canRequestReview false, and through it shouldRequestReview, so each instance prompts
     * at most once.
     */
    fun markReviewPrompted() {
        hasReviewPrompted.update { true }
    }

    private fun markReviewPending() {
        isReviewPending.update { true }
    }

    fun markReviewCompleted() {
        isReviewCompleted.update { true }
    }

    /**
     * Drops the pending mark without setting completion, so getReviewCompleted is unaffected.
     */
    fun clearReviewPending() {
        isReviewPending.update { false }
    }
}
