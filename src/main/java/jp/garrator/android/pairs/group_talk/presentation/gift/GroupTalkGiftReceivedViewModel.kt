/*
 * Drives the received-gift screen. It reads the gift from saved state, marks it opened on
 * creation, and combines the sender (from talk events), the box state, the animation and the open
 * flag into one state flow. Opening follows a fixed order: requestOpening moves Rotating to
 * RequestedOpening. The view reports each animation through onAnimationChanged, which advances
 * RequestedOpening to Opening. Reporting Opening removes the gift and switches the state to the
 * box contents.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.GroupTalkReceivedGiftUiState
import unnamed.GroupTalkView
import unnamed.PartnerUiState
import unnamed.ViewModelFactory
import unnamed.viewModelCoroutineScope

class GroupTalkGiftReceivedViewModel(
    savedStateHandle: SavedStateHandle,
    engineHandler: GroupTalkView,
    private val giftUseCase: GiftUseCase,
) : BaseViewModel() {
    interface Factory : ViewModelFactory<GroupTalkGiftReceivedViewModel>

    /**
     * The non-null assertion throws during construction if the lookup yields null.
     */
    private val gift: GroupTalkGift = savedStateHandle.get<GroupTalkGift>("gift")!!

    // The sender of the gift among the members of the ongoing talk, or null when not in a talk
    private val partner = engineHandler.events.map {
        if (it !is PartnerUiState.RoomState.Ongoing) {
            return@map null
        }

        // A sender who is no longer among the members gives a null partner rather than an error.
        val sender = it.membersInfo.find { member -> member.id == gift.senderUserId } ?: return@map null

        GroupTalkGiftReceivedUiState.Partner(sender.avatarUrl, sender.name)
    }.filterNotNull()

    private val randomBoxState = MutableStateFlow(RandomBoxState.Closed)

    private val randomBoxAnimation = MutableStateFlow(GroupTalkGiftReceivedUiState.RandomBoxAnimation.Rotating)

    private val openRequested = MutableStateFlow(false)

    /**
     * Emits Empty until every source has emitted once. It stays active for 5000 ms after the last
     * collector leaves, so resubscribing within that time reuses the running flow.
     */
    private val uiState = combine(
        partner,
        randomBoxState,
        randomBoxAnimation,
        openRequested,
    ) { partner, boxState, animation, requested ->
        when (boxState) {
            RandomBoxState.Closed -> {
                return@combine GiftDetails(
                    partner = partner,
                    gift = GroupTalkGiftReceivedUiState.Gift(gift),
                    randomBoxAnimation = animation,
                    isFinished = requested,
                )
            }

            RandomBoxState.Open -> {
                // A gift with no randomBoxContents shows an empty list.
                return@combine RandomBoxContents(
                    partner = partner,
                    contents = gift.randomBoxContents?.map { GroupTalkReceivedGiftUiState(gift.id, it) } ?: emptyList()
                )
            }
        }
    }.stateIn(
        scope = viewModelCoroutineScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = GroupTalkGiftReceivedUiState.Empty,
    )

    init {
        // Runs once per view model instance, after the property initializers above.
        giftUseCase.markGiftOpened(gift.id)
    }

    private fun openBox() {
        // Reached only from onAnimationChanged when Opening is reported.
        giftUseCase.removeGift(gift.id)

        this.randomBoxState.value = RandomBoxState.Open
    }

    fun requestOpen() {
        // Only sets the flag surfaced as requestedOpen in GiftDetails. The animation is unchanged.
        openRequested.value = true
    }

    fun onAnimationChanged(animation: GroupTalkGiftReceivedUiState.RandomBoxAnimation) {
        // Reporting RequestedOpening sets Opening. Reporting Opening opens the box and leaves the
        // animation as it is. Reporting Rotating changes nothing.
        val nextAnimation = when (animation) {
            GroupTalkGiftReceivedUiState.RandomBoxAnimation.Opening -> {
                openBox()
                null
            }

            GroupTalkGiftReceivedUiState.RandomBoxAnimation.Rotating -> null

            GroupTalkGiftReceivedUiState.RandomBoxAnimation.RequestedOpening -> GroupTalkGiftReceivedUiState.RandomBoxAnimation.Opening
        }

        if (nextAnimation != null) {
            this.randomBoxAnimation.value = nextAnimation
        }
    }

    fun getUiState(): StateFlow<GroupTalkGiftReceivedUiState> {
        return uiState
    }

    fun requestOpening() {
        // Ignored unless the animation is still Rotating, so repeated calls cannot step the
        // sequence back.
        if (randomBoxAnimation.value != GroupTalkGiftReceivedUiState.RandomBoxAnimation.Rotating) {
            return
        }

        randomBoxAnimation.value = GroupTalkGiftReceivedUiState.RandomBoxAnimation.RequestedOpening
    }

    private enum class RandomBoxState {
        Closed,
        Open,
    }
}
