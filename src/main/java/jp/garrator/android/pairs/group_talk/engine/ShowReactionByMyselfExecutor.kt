/*
 * Handles the user's own tap on a reaction in an active group talk. It dismisses the reaction
 * tooltip, checks that the reaction is currently offered, and then takes one of two paths. A free
 * reaction, or any reaction when the room grants unlimited use, is sent and shown at once.
 * Otherwise the ticket helper decides, from the user's profile, which consume, purchase or
 * exchange prompt to emit. State is read only from the selector snapshot, and every repository and
 * helper comes from the creator.
 */
package jp.garrator.android.pairs.group_talk.engine

import android.net.Uri

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.group_talk.presentation.reaction.GroupTalkReactionTicketActionCreatorHelper
import jp.garrator.android.pairs.group_talk.presentation.reaction.PointNotification

import unnamed.AbstractSelectorCombiner
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.PartnerUiState
import unnamed.NotifyListener
import unnamed.ReactionItem
import unnamed.Selector
import unnamed.TalkAction

class ShowReactionByMyselfExecutor(
    private val creator: GroupTalkOngoingEngineActionCreator,
    private val reaction: GroupTalkReaction,
) : AbstractSelectorCombiner() {

    override suspend fun execute(
        selector: Selector<PartnerUiState>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>
    ) {
        // Any room state other than an active talk ends here silently, before the tooltip is
        // touched.
        val state = selector.current() as? PartnerUiState.RoomState.Ongoing ?: return
        with(creator) {
            val repo = groupTalkRepository
            // Runs before the membership check, so the tooltip closes even when the reaction is
            // then rejected.
            repo.dismissReactionTapTooltip()

            val reactionInformation = state.reactionInfo
            // A reaction missing from the room's current list sends nothing and shows no prompt.
            if (!reactionInformation.reactions.contains(reaction)) {
                return
            }

            // This path skips the ticket check: the server event goes out first, then the reaction
            // is shown locally with the user's own main image.
            if (reaction.isFree || reactionInformation.canUsePaidReaction) {
                notifier.onNotify(GroupTalkEvent.GroupTalkAction.SendReaction(reaction.id))
                context.dispatch(
                    TalkAction.SessionAction.ShowReactionByMyself(ReactionItem.create(reaction, Uri.parse(state.meInfo.me.mainImage.url)))
                )
                return
            }

            val meRepository = meRepository
            // If the fetch fails, the profile cached in the session is used, so the helper always
            // receives a user.
            val me = meRepository.fetchMe().getOrDefault(state.meInfo.me)

            val helper = reactionTicketActionCreatorHelper

            // An empty result means no prompt is needed and nothing is emitted.
            when (val action = helper.createActionNotification(me)) {
                is GroupTalkReactionTicketActionCreatorHelper.ActionResult.ActionResultValue -> {
                    notifier.onNotify(
                        GroupTalkEvent.GroupTalkEffect.OpenPairsStoreItemConsumeBottomSheetDialogForGroupTalkReactionTicket(
                            action.value
                        )
                    )
                }
                is GroupTalkReactionTicketActionCreatorHelper.ActionResult.ActionResultNotification -> {
                    when (val n = action.notification) {
                        is PointNotification.DirectPurchaseNotification -> notifier.onNotify(
                            GroupTalkEvent.GroupTalkEffect.OpenPairsStoreItemDirectPurchaseBottomSheetDialogForGroupTalkReactionTicket(n.pointBalance, n.price, n.pointProducts)
                        )
                        is PointNotification.PointExchangeNotification -> notifier.onNotify(
                            GroupTalkEvent.GroupTalkEffect.OpenPairsStoreItemExchangeWithPointDialogForGroupTalkReactionTicket(n.pointBalance, n.price)
                        )
                        PointNotification.NoNotification -> Unit
                    }

                }
                is GroupTalkReactionTicketActionCreatorHelper.ActionResult.ActionResultEmpty -> Unit
            }
        }
    }

}
