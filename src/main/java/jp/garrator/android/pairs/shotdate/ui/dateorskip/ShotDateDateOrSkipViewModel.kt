/*
 * The date-or-skip screen after a voice chat (ShotDateDateOrSkipFragment): setupPartner loads the partner the call was
 * with (DateOrSkipState.Ideal); skip and approach tell the server (POST shot_date/partner/{id}/skip, …/approach) and
 * keep the partner in the decision's state (Skipped, Approached), so the profile can fade out while the decision's
 * screen fades in; the decision's screen then goes on to leave-or-continue (NavigationEvent.NavigateToHome). A
 * decision the server refuses leaves the profile shown for another try, its card back in the centre (screenState). Written from the fragment, which names it and
 * its members; the states and their events (DateOrSkipEvent) are the screen's own.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateDateOrSkipRepository
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.PartnerDataSource
import unnamed.ViewModelFactory

class ShotDateDateOrSkipViewModel(
    private val repository: ShotDateDateOrSkipRepository,
    private val partnerRepository: PartnerDataSource,
) : ViewModel() {
    sealed interface NavigationEvent {
        data object NavigateToCall : NavigationEvent
        data object NavigateBack : NavigationEvent
        data object NavigateToHome : NavigationEvent
    }

    interface Factory : ViewModelFactory<ShotDateDateOrSkipViewModel>

    private val mutableState = MutableStateFlow<DateOrSkipState>(DateOrSkipState.Initial)
    val uiState: StateFlow<DateOrSkipState> = mutableState.asStateFlow()

    private val mutableScreenState = MutableSharedFlow<ShotDateDateOrSkipActionType>(extraBufferCapacity = 1)
    /** The swipe card's actions: back to the centre when a decision was refused. */
    val screenState: SharedFlow<ShotDateDateOrSkipActionType> = mutableScreenState.asSharedFlow()

    private val mutableNavigationEvents = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 1)
    val navigationEvents: SharedFlow<NavigationEvent> = mutableNavigationEvents.asSharedFlow()

    private fun reduce(event: DateOrSkipEvent) {
        val partner = when (val state = mutableState.value) {
            is DateOrSkipState.Ideal -> state.partnerModel
            else -> null
        }
        mutableState.value = when (event) {
            is DateOrSkipEvent.ToIdeal -> DateOrSkipState.Ideal(event.partnerModel)
            DateOrSkipEvent.ToSkipped -> partner?.let(DateOrSkipState::Skipped) ?: mutableState.value
            DateOrSkipEvent.ToApproached -> partner?.let(DateOrSkipState::Approached) ?: mutableState.value
        }
    }

    fun setupPartner(partnerId: CoreUserType.ID) {
        viewModelScope.launch {
            partnerRepository.fetchPartnerContent(partnerId)
                .onSuccess { reduce(DateOrSkipEvent.ToIdeal(it.partner)) }
                .onFailure { Logger.d(it) }
        }
    }

    fun onSkip(partnerId: CoreUserType.ID) = decide(DateOrSkipEvent.ToSkipped) { repository.skipPartner(partnerId) }

    fun onApproach(partnerId: CoreUserType.ID) = decide(DateOrSkipEvent.ToApproached) { repository.approachPartner(partnerId) }

    /** Only from the partner's profile; the decision's screen shows for as long as its fade-in, then the way on. */
    private fun decide(event: DateOrSkipEvent, request: suspend () -> Result<Unit>) {
        if (mutableState.value !is DateOrSkipState.Ideal) return
        viewModelScope.launch {
            request()
                .onSuccess {
                    reduce(event)
                    delay(2.seconds)
                    mutableNavigationEvents.emit(NavigationEvent.NavigateToHome)
                }
                .onFailure {
                    Logger.d(it)
                    mutableScreenState.emit(ShotDateDateOrSkipActionType.RESET_CARD_POSITION)
                }
        }
    }
}
