/*
 * Turns a Reward held in saved state under "reward_key" into popup display state and deeplink
 * events. uiState stays Loading until a non-null reward appears, then maps it to popup content.
 * openDeeplink and logScreenView read the current reward value and do nothing while it is still
 * null.
 */
package jp.garrator.android.pairs.popup.presentation

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.popup.value.Reward
import jp.garrator.android.pairs.popup.compose.toPopupContent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.DeeplinkAction
import unnamed.DeeplinkEvent
import unnamed.EventController
import unnamed.SharedFlowFactory
import unnamed.ViewModelFactory4
import unnamed.getViewModelCoroutineScope

class RewardViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsLogHandler: EventController,
) : BaseViewModel() {
    /**
     * getStateFlow follows later writes to the key, so a reward stored after construction still
     * reaches uiState.
     */
    private val reward = savedStateHandle.getStateFlow<Reward?>("reward_key", initialValue = null)
    /**
     * WhileSubscribed(5000L) keeps the mapping active for five seconds after the last collector
     * leaves, so a brief resubscription does not restart it.
     */
    val uiState = reward.filterNotNull().map {
        RewardState.Success(
            uiModel = it.toPopupContent()
        )
    }.stateIn(getViewModelCoroutineScope(this), SharingStarted.WhileSubscribed(5000L), RewardState.Loading)

    private val mutableEvents = SharedFlowFactory.create<DeeplinkEvent>()
    val events = mutableEvents.asSharedFlow()

    fun openDeeplink() {
        // Takes a snapshot of the current reward; with none stored, nothing is logged and no event
        // is emitted.
        val reward = reward.value ?: return

        // The tap is logged only when the reward has a button, and the button itself is passed.
        reward.button?.let { button ->
            analyticsLogHandler.handleEvent(
                EventParameter.TapEventParameter.RewardBanner(
                    timestamp = System.currentTimeMillis(),
                    rewardType = reward.rewardType,
                    uuid = reward.uuid,
                    title = reward.title,
                    button = button,
                )
            )
        }

        // Emitting runs in a coroutine because emit suspends; the action is emitted even without a
        // button, and then it carries a null deeplink.
        getViewModelCoroutineScope(this).launch {
            mutableEvents.emit(DeeplinkAction(reward.button?.deeplink))
        }
    }

    /**
     * Skips logging until a reward has been stored.
     */
    fun logScreenView() {
        val reward = reward.value ?: return

        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.RewardBanner(
                timestamp = System.currentTimeMillis(),
                rewardType = reward.rewardType,
                uuid = reward.uuid,
                title = reward.title,
            )
        )
    }

    interface Factory : ViewModelFactory4<RewardViewModel>
}
