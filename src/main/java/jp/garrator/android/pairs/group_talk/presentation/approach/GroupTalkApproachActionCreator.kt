/*
 * Builds suspendable actions for the group talk approach screen, each run against an action
 * context that dispatches partner and state actions. Initialization first fetches received gifts
 * and marks them all opened. It then loads the approach candidates, publishes them, reloads the
 * current user and moves the state to initialized with the partner ids. A failed candidate load
 * resets the state to initial. The other actions refresh the user or publish a single partner.
 */
package jp.garrator.android.pairs.group_talk.presentation.approach

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.group_talk.domain.repository.GiftRepository
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.domain.usecase.GiftUseCase
import jp.garrator.android.pairs.group_talk.presentation.approach.Action2.PartnerAction
import jp.garrator.android.pairs.group_talk.presentation.approach.Action2.StateAction
import unnamed.ActionContext
import unnamed.AppState
import unnamed.Logger
import unnamed.MeRepository
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.StateSyncer

class GroupTalkApproachActionCreator(
    private val groupTalkRepository: GroupTalkRepository,
    private val meRepository: MeRepository,
    private val giftUseCase: GiftUseCase,
    private val giftRepository: GiftRepository,
) {

    fun initialize(roomId: GroupTalkRoom.ID): ApproachSyncer = object : ApproachSyncer() {
        override suspend fun syncState(
            selector: Selector<out ApproachState>,
            context: ActionContext<ApproachState, AppState>,
            listener: NotifyListener<unnamed.Action2>,
        ) {
            // Gifts are marked as opened whether or not fetching them succeeded.
            giftUseCase.fetchReceivedGifts(roomId)
                .onSuccess { giftRepository.openAllGifts() }
                .onFailure { error ->
                    giftRepository.openAllGifts()
                    Logger.logError(error)
                }
            // This runs after the gift step whatever its outcome, since neither branch returns
            // early.
            groupTalkRepository.getApproachCandidateMembers(roomId)
                .onSuccess { partners ->
                    context.dispatchGlobal(PartnerAction.UpdatePartners(partners))
                    // The partners have already been dispatched by this point, so if reloading the
                    // user fails, the state is reset to initial with the partners still
                    // published.
                    val me = meRepository.reloadMe().getOrElse { error ->
                        Logger.logError(error)
                        context.dispatch(StateAction.ResetToInitial)
                        return
                    }
                    context.dispatch(
                        StateAction.ToInitialized(
                            me = me,
                            members = partners.map { it.id },
                        ),
                    )
                }
                .onFailure { context.dispatch(StateAction.ResetToInitial) }
        }
    }

    fun updateMe(): ApproachSyncer = object : ApproachSyncer() {
        override suspend fun syncState(
            selector: Selector<out ApproachState>,
            context: ActionContext<ApproachState, AppState>,
            listener: NotifyListener<unnamed.Action2>,
        ) {
            // The result of fetchMe is not used, and this action dispatches nothing itself.
            meRepository.fetchMe()
        }
    }

    fun approachPartner(partner: Partner.DetailPartner): ApproachSyncer = object : ApproachSyncer() {
        override suspend fun syncState(
            selector: Selector<out ApproachState>,
            context: ActionContext<ApproachState, AppState>,
            listener: NotifyListener<unnamed.Action2>,
        ) {
            // No repository is called here; the given partner is only dispatched to the context.
            context.dispatchGlobal(PartnerAction.UpdatePartner(partner))
        }
    }

    /** An approach action: it reads the screen's own state. */
    abstract class ApproachSyncer : StateSyncer<ApproachState, AppState, ApproachState, unnamed.Action2>
}
