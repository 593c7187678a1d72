/*
 * Handles a reaction chosen in a joined room. It first dismisses the reaction tap tooltip, then
 * ignores reactions that are not in the room's current list. A free reaction, or any reaction
 * while a free use is available, is dispatched straight into state with the user's main image. A
 * paid reaction dispatches nothing; instead a helper decides which effect to notify: a consume
 * bottom sheet, a purchase sheet, an exchange dialog, or nothing.
 */
package jp.garrator.android.pairs.group_talk.engine

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.group_talk.presentation.reaction.GroupTalkReactionTicketActionCreatorHelper
import jp.garrator.android.pairs.group_talk.presentation.reaction.PointNotification
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.NotifyListener
import unnamed.ReactionItem
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

class ShowReactionAction(
    private val creator: GroupTalkWaitingEngineActionCreator,
    private val reaction: GroupTalkReaction,
): ScopedSelectorAdapter() {

    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEffect>
    ) {

        // 参加済み状態のときのみ実行
        val state = selector.select()
        if (state !is GroupTalkState.Joined) return

        val repository = creator.groupTalkRepository
        // This runs before the reaction check, so the tooltip is dismissed even when the reaction
        // is then ignored.
        repository.dismissReactionTapTooltip()

        // 選択できないリアクションなら何もしない
        if (!state.reactionInfo.reactions.contains(reaction)) return

        // 無料リアクション
        if (reaction.isFree || state.reactionInfo.canUsePaidReaction) {
            // The free path is taken when either the reaction is free or paid reactions are unlocked.
            // If reloading Me fails, the snapshot from state is used instead, so the reaction
            // still shows, possibly with an older image; getOrThrow is reached only on success.
            val me: Me = creator.meRepository.reloadMe().run {
                if (isFailure) state.meSession.me else getOrThrow()
            }

            // The item pairs the reaction with the user's main image URL, parsed into a Uri.
            context.dispatch(
                GroupTalkAction.StateAction.ShowReaction(
                    ReactionItem.of(reaction, Uri.parse(me.mainImage.url)),
                ),
            )

        // 有料リアクション
        } else {
            // Same reload-with-fallback as the free path; the Me value here feeds the helper
            // instead of the image.
            val me: Me = creator.meRepository.reloadMe().run {
                if (isFailure) state.meSession.me else getOrThrow()
            }

            // Fetch actionNotification
            val actionNotification = creator.reactionTicketActionCreatorHelper.createActionNotification(me)

            // Three outcomes: a value opens the consume bottom sheet, a notification opens a
            // purchase sheet or an exchange dialog, and empty does nothing.
            when (actionNotification) {
                is GroupTalkReactionTicketActionCreatorHelper.ActionResult.ActionResultValue -> {
                    // The value is converted with toInt before it is passed to the bottom sheet
                    // effect.
                    val afterAction = actionNotification.value
                    notifier.onNotify(
                        GroupTalkEffect.Effect.Effect_OpenConsumeBottomSheet(afterAction.toInt())
                    )
                }

                is GroupTalkReactionTicketActionCreatorHelper.ActionResult.ActionResultNotification -> {
                    // A direct-purchase notification passes the balance, price and point products,
                    // while an exchange notification passes only the balance and price.
                    when (val notification = actionNotification.notification) {
                        is PointNotification.DirectPurchaseNotification -> notifier.onNotify(
                            GroupTalkEffect.Effect.Effect_OpenDirectPurchaseBottomSheet(
                                pointBalance = notification.pointBalance,
                                beforePurchasePrice = notification.price,
                                pointProducts = notification.pointProducts,
                            )
                        )

                        is PointNotification.PointExchangeNotification -> notifier.onNotify(
                            GroupTalkEffect.Effect.Effect_OpenExchangeDialog(
                                pointBalance = notification.pointBalance,
                                beforePurchasePrice = notification.price,
                            )
                        )
                    }
                }

                is GroupTalkReactionTicketActionCreatorHelper.ActionResult.ActionResultEmpty -> {
                    // do nothing
                }
            }
        }
    }
}
