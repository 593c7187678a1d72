/*
 * Holds the state of the random box probability sheet and fills it from the gift repository.
 * Creating it logs a screen event stamped with the current time and starts the first load, and
 * reloadGifts runs the same load again.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.group_talk.domain.repository.GiftRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.Logger

class GroupTalkProbabilityViewModel(
    private val giftRepository: GiftRepository,
    private val analyticsLogHandlerType: EventController,
) : BaseViewModel() {

    val state = MutableStateFlow<ReceivedGiftsUiState>(ReceivedGiftsUiState.Closed)

    init {
        analyticsLogHandlerType.handleEvent(EventParameter.ScreenEventParameter.GroupTalkRandomBoxProbability(System.currentTimeMillis()))

        loadGifts()
    }

    private fun loadGifts() {
        viewModelScope.launch {
            // Each load resets state to Loading before fetching; a success becomes RandomBoxes
            // holding the fetched info, and a failure is logged before the default state is used.
            state.value = ReceivedGiftsUiState.Loading

            state.value = giftRepository.fetchRandomBoxInfo()
                .map { ReceivedGiftsUiState.Ideal(it) }
                .onFailure { Logger.d(it) }
                .getOrDefault(ReceivedGiftsUiState.Closed)
        }
    }

    fun reloadGifts() {
        loadGifts()
    }
}
