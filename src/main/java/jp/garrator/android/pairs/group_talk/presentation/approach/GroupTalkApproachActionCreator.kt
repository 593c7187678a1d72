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
import jp.garrator.android.pairs.group_talk.presentation.approach.GroupTalkApproachContract.PartnerAction
import jp.garrator.android.pairs.group_talk.presentation.approach.GroupTalkApproachContract.StateAction
import unnamed.Action
import unnamed.ActionContext
import unnamed.AppState
import unnamed.Logger
import unnamed.MeRepository
import unnamed.NotifyListener
import unnamed.Selector

class GroupTalkApproachActionCreator(
    private val groupTalkRepository: GroupTalkRepository,
    private val meRepository: MeRepository,
    private val giftUseCase: GiftUseCase,
    private val giftRepository: GiftRepository,
) {

    fun initialize(roomId: GroupTalkRoom.ID): Action<StateAction> = object : Action<StateAction>() {
        override suspend fun execute(
            selector: Selector<out StateAction>,
            context: ActionContext<StateAction, AppState>,
            listener: NotifyListener<Any>,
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
                    context.dispatch(PartnerAction.UpdatePartners(partners))
                    // The partners have already been dispatched by this point, so if reloading the
                    // user fails, execute returns with the partners published but no state
                    // transition dispatched.
                    val me = meRepository.reloadMe().getOrElse { return }
                    context.dispatchState(
                        StateAction.ToInitialized(
                            me = me,
                            partnerIds = partners.map { it.id },
                        ),
                    )
                }
                .onFailure { context.dispatchState(StateAction.ResetToInitial) }
        }
    }

    fun updateMe(): Action<StateAction> = object : Action<StateAction>() {
        override suspend fun execute(
            selector: Selector<out StateAction>,
            context: ActionContext<StateAction, AppState>,
            listener: NotifyListener<Any>,
        ) {
            // The result of fetchMe is not used, and this action dispatches nothing itself.
            meRepository.fetchMe()
        }
    }

    fun approachPartner(partner: Partner.DetailPartner): Action<StateAction> = object : Action<StateAction>() {
        override suspend fun execute(
            selector: Selector<out StateAction>,
            context: ActionContext<StateAction, AppState>,
            listener: NotifyListener<Any>,
        ) {
            // No repository is called here; the given partner is only dispatched to the context.
            context.dispatch(PartnerAction.UpdatePartner(partner))
        }
    }
}
