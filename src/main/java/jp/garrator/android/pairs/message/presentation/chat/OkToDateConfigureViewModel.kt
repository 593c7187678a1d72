/*
 * Keeps a checklist of dating intentions for one chat partner and sends the checked ones. The
 * partner id from the saved-state arguments keys both the partner-detail flow and the chat flow.
 * Each intention the chat emits rebuilds the checklist, the user's taps toggle entries in it, and
 * uiState combines all three flows. sendDatingIntention sends whatever the checklist holds when it
 * runs, so toggles must land first.
 */
package jp.garrator.android.pairs.message.presentation.chat

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.message.data.repository.ChatRepository
import jp.garrator.android.pairs.message.data.repository.OkToDateRepository
import jp.garrator.android.pairs.message.domain.oktodate.DatingIntention
import jp.garrator.android.pairs.message.domain.oktodate.IntentionIds
import jp.garrator.android.pairs.message.usecase.ChatUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppCoroutineScope
import unnamed.BaseViewModel
import unnamed.ChatRoom
import unnamed.IntentionItem
import unnamed.OkToDateConfigureUiState
import unnamed.PartnerDataSource
import unnamed.ViewModelFactory4
import unnamed.getViewModelCoroutineScope

class OkToDateConfigureViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val okToDateRepository: OkToDateRepository,
    private val sessionCoroutineScope: AppCoroutineScope,
    private val chatUseCase: ChatUseCase,
    chatRepository: ChatRepository,
    partnerRepository: PartnerDataSource,
) : BaseViewModel() {

    private val sessionArgs = OkToDateConfigureBottomSheetDialogArgs.fromSavedStateHandle(savedStateHandle)

    private val partnerDetail: Flow<Partner.DetailPartner> = partnerRepository
        .observePartnerContent(sessionArgs.partnerId)
        .filterNotNull()
        .map { it.partner.toDetailPartner() }

    private val partnerKey = ChatRoom.ChatRoomId(sessionArgs.partnerId.value)

    /**
     * distinctUntilChanged stops chat updates that leave the intention equal from rebuilding the
     * checklist and wiping the user's unsent toggles.
     */
    private val datingIntention: Flow<DatingIntention?> = chatRepository
        .observeChat(partnerKey)
        .map { it.datingIntention }
        .distinctUntilChanged()

    private val itemsState: MutableStateFlow<List<IntentionItem>> = MutableStateFlow(emptyList())
    init {
        getViewModelCoroutineScope().launch {
            // Each new intention throws away the current list and lists every IntentionIds entry,
            // checked only if the intention contains it; a null intention leaves all entries
            // unchecked.
            datingIntention.collect { intention ->
                itemsState.update { items ->
                    IntentionIds.values().map { ids ->
                        IntentionItem(
                            id = ids.id,
                            label = ids.title,
                            checked = intention?.intentionIds?.contains(ids) ?: false,
                        )
                    }
                }
            }
        }
    }

    /**
     * combine emits only after all three flows have emitted, so until then subscribers see the
     * initial state with an empty name and no items. A null intention counts as updatable.
     */
    val uiState: StateFlow<OkToDateConfigureUiState> = combine(
        datingIntention,
        partnerDetail,
        itemsState
    ) { intention, partner, items ->
        OkToDateConfigureUiState(items, partner.nickname, intention?.canUpdateIntention ?: true)
    }.stateIn(
        getViewModelCoroutineScope(),
        SharingStarted.WhileSubscribed(5_000),
        OkToDateConfigureUiState(
            partnerName = "",
            canUpdateIntention = true,
            intentionItems = emptyList()
        )
    )

    fun onItemUpdated(intention: IntentionItem) {
        getViewModelCoroutineScope().launch {
            itemsState.update { intentions ->
                intentions.map { item ->
                    if (item.id == intention.id) {
                        // The stored entry is built from the passed item with its flag inverted,
                        // so an item passed with checked false is stored as true.
                        intention.copy(checked = !intention.checked)
                    } else item
                }
            }
        }
    }

    fun sendDatingIntention() {
        // Runs in the session scope rather than the view model's, so the request can finish after
        // the view model is cleared.
        sessionCoroutineScope.launch {
            val currentIntention = datingIntention.first()

            if (currentIntention != null && !currentIntention.canUpdateIntention) {
                // 更新できないときに押し下げられた場合無視
                return@launch
            }

            // Only the current checklist snapshot is sent; with nothing checked, an empty id list
            // is sent.
            val checkedIntention = itemsState.value.filter { it.checked }
            val ids = sessionArgs.partnerId.value
            val content = checkedIntention.map { it.id }
            val result = okToDateRepository.putDatingIntention(ids, content)
            // On success the message status for the same partner is reloaded; a failure is dropped
            // here.
            if (result.isSuccess) {
                chatUseCase.refreshMessageStatus(sessionArgs.partnerId)
            }
        }
    }

    interface OkToDateConfigureViewModelFactory : ViewModelFactory4<OkToDateConfigureViewModel>

}
