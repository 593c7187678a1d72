/*
 * Builds the group-talk approach screen's UI state as LiveData from two sources: the store's
 * ApproachState, which starts at Loading, and a local dialogs flow. When the state has members,
 * partner contents for those ids are combined with observed partner gifts into Initialized.
 * Loading maps to Initial and Empty maps to Error. The public methods do one of two things:
 * dispatch actions from the action creator on the view-model scope, or write to the dialogs flow
 * directly, which re-emits uiState without going through the store.
 */
package jp.garrator.android.pairs.group_talk.presentation.approach

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkPartnerGift
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import unnamed.AppAction
import unnamed.AppState
import unnamed.Logger5
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.viewModelCoroutineScope

@OptIn(ExperimentalCoroutinesApi::class)
class GroupTalkApproachViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val roomId: GroupTalkRoom.ID,
    private val actionCreator: GroupTalkApproachActionCreator,
    private val groupTalkRepository: GroupTalkRepository,
    private val giftUseCase: GiftUseCase,
) : AndroidLocalStore<ApproachState, AppState, unnamed.Action2>(
    application,
    ApproachState.Loading,
    appStore,
    { e -> Logger5.d(e) },
) {
    // Dialog selection is kept outside the store, so opening or closing the gift dialog changes
    // only uiState and never ApproachState.
    private val dialogs: MutableStateFlow<UiState.Dialogs> = MutableStateFlow(UiState.Dialogs(partnerGift = null))

    // flatMapLatest cancels the previous inner flow on every change of either source, so toggling
    // a dialog restarts the repository and gift subscriptions. distinctUntilChanged then drops
    // equal results, which relies on the UiState variants being data classes or objects.
    val uiState: LiveData<UiState> = combineTuple(state, dialogs)
        .flatMapLatest { (state, dialogs) ->
            when (state) {
                is ApproachState.WithMembers -> {
                    // Member id strings are wrapped in order, for example ["a","b"] becomes two
                    // CoreUserType.ID values in the same order.
                    val ids = state.members.map { CoreUserType.ID(it) }
                    // combine emits only once both flows have produced a value, so no Initialized
                    // value appears until contents and gifts have both arrived.
                    combine(
                        groupTalkRepository.getPartnerContents(ids),
                        giftUseCase.observePartnerGifts(),
                    ) { contents, gifts ->
                        UiState.Initialized(
                            members = contents
                                .map { it.partner.toDetailPartner() },
                            partnerGifts = gifts,
                            dialogs = dialogs,
                        )
                    }
                }
                is ApproachState.Loading -> flowOf(UiState.Initial)
                is ApproachState.Empty -> flowOf(UiState.Error)
            }
        }
        .distinctUntilChanged()
        .asLiveData()

    fun loadApproach() {
        launchAction(viewModelCoroutineScope, actionCreator.initialize(roomId))
    }

    fun selectPartner(partner: Partner) {
        // copy keeps any other Dialogs fields and replaces only the gift target, which is built
        // from partner.id.
        dialogs.value = dialogs.value.copy(
            partnerGift = UiState.Dialogs.PartnerGift(partnerId = CoreUserType.ID(partner.id)),
        )
    }

    fun clearDialogs() {
        // MutableStateFlow ignores a value equal to the current one, so clearing an already
        // cleared dialog triggers no new emission.
        dialogs.value = dialogs.value.copy(partnerGift = null)
    }

    fun reload() {
        launchAction(viewModelCoroutineScope, actionCreator.updateMe())
    }

    fun giftPartner(partner: Partner.DetailPartner) {
        launchAction(viewModelCoroutineScope, actionCreator.approachPartner(partner))
    }

    // Initialized repeats the current dialogs so that a dialog change alone yields a new, unequal
    // UiState.
    sealed class UiState {
        data object Initial : UiState()
        data object Error : UiState()
        data class Initialized(
            val members: List<Partner.DetailPartner>,
            val partnerGifts: Map<String, GroupTalkPartnerGift>,
            val dialogs: Dialogs,
        ) : UiState()

        data class Dialogs(
            val partnerGift: PartnerGift?,
        ) {
            data class PartnerGift(
                val partnerId: CoreUserType.ID,
            )
        }
    }
}
