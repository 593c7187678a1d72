/*
 * Builds the partner-gifts screen state by pairing the partner's name and image with that
 * partner's open received gifts. The partner side follows the group talk engine's state, and the
 * gift side is a shared StateFlow from the gift use case. On creation the view model requests a
 * refresh of received gifts, marks every emitted gift list as opened, and logs a screen event.
 * sendGift passes a gift id to the use case's removal.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.GroupTalkReceivedGiftUiState
import unnamed.PartnerUiState
import unnamed.GroupTalkView
import unnamed.Logger
import unnamed.PartnerDataSource
import unnamed.ViewModelFactory
import unnamed.viewModelCoroutineScope

class GroupTalkPartnerGiftsViewModel(
    savedStateHandle: SavedStateHandle,
    engineHandler: GroupTalkView,
    private val analyticsLogHandler: EventController,
    private val giftUseCase: GiftUseCase,
    private val partnerRepository: PartnerDataSource,
) : BaseViewModel() {

    /**
     * Throws when the saved state has no "partnerId"; the wrapped value is compared against
     * session member ids.
     */
    private val partnerId = savedStateHandle.get<String>("partnerId")!!.let(CoreUserType::ID)

    // Inside an active talk the partner comes from the session members, otherwise from the repository.
    private val partnerInfo: Flow<PartnerGiftsUiState.Partner> = engineHandler.events.mapNotNull { state ->
        when (state) {
            is PartnerUiState.Idle,
            is PartnerUiState.RoomState.Joining,
            is PartnerUiState.RoomState.Terminated,
            -> partnerRepository.fetchPartnerContent(partnerId).map { content ->
                with(content.detailPartner) {
                    // A failed fetch becomes null and, like an active talk with no matching
                    // member, is dropped by mapNotNull, so that engine state emits no partner.
                    PartnerGiftsUiState.Partner(mainImage.url, nickname)
                }
            }.getOrNull()

            is PartnerUiState.RoomState.Ongoing -> state.membersInfo.firstOrNull { member ->
                member.id == partnerId.value
            }?.let { member ->
                PartnerGiftsUiState.Partner(member.avatarUrl, member.name)
            }
        }
    }

    /**
     * Shared so uiState and the mark-as-seen collector use one upstream subscription, kept alive 5
     * seconds after the last subscriber leaves.
     */
    private val receivedGifts: StateFlow<List<GroupTalkReceivedGiftUiState>> =
        giftUseCase.observeOpenReceivedGifts(partnerId)
            .map { gifts ->
                gifts.map { gift -> GroupTalkReceivedGiftUiState(gift) }
            }
            .stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * combine waits for a first value from both flows, so the state stays Empty until a partner is
     * resolved even though gifts start as an empty list.
     */
    val uiState: StateFlow<PartnerGiftsUiState> = combine(partnerInfo, receivedGifts) { partner, gifts ->
        PartnerGiftsUiState.Ideal(partner, gifts)
    }.stateIn(viewModelCoroutineScope, SharingStarted.WhileSubscribed(5_000), PartnerGiftsUiState.Empty)

    init {
        fetchReceivedGifts()
        markReceivedGiftsAsSeen()
        sendScreenEvent()
    }

    private fun fetchReceivedGifts() {
        viewModelCoroutineScope.launch {
            // A failure is only logged; the gifts shown still come from observeOpenReceivedGifts.
            giftUseCase.fetchReceivedGifts()
                .onFailure(Logger::d)
        }
    }

    private fun markReceivedGiftsAsSeen() {
        viewModelCoroutineScope.launch {
            // This collector keeps receivedGifts subscribed for the whole scope, and each
            // emission, including the initial empty list, sends all its ids to markGiftsOpened.
            receivedGifts.collect { gifts ->
                giftUseCase.markGiftsOpened(gifts.map { gift -> gift.id })
            }
        }
    }

    private fun sendScreenEvent() {
        // Runs from init, so the timestamp marks view model creation.
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.GroupTalkPartnerGifts(
                System.currentTimeMillis(),
                partnerId.value,
            )
        )
    }

    fun sendGift(id: Int) {
        giftUseCase.removeGift(id)
    }

    interface AssistedFactory : ViewModelFactory<GroupTalkPartnerGiftsViewModel>
}
