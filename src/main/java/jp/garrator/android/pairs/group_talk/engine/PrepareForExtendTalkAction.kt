/*
 * Prepares to extend an active talk by checking the user's ticket balance and turning the outcome
 * into one UI effect. The effect is an exchange dialog, a purchase sheet or a consume sheet.
 * Non-active rooms and a failed user fetch return without any effect. The helper's result type
 * alone picks the effect. A Failure result emits nothing and dispatches no state, and no branch
 * changes state.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketAction
import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.NotifyListener
import unnamed.PartnerSelection
import unnamed.PartnerUiState
import unnamed.Selector
import unnamed.SelectorMerger

class PrepareForExtendTalkAction(
    private val creator: GroupTalkOngoingEngineActionCreator,
) : SelectorMerger() {
    override suspend fun execute(
        selector: Selector<PartnerSelection>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>
    ) {
        context.run {
            val partnerState = selector.select().uiState

            when (partnerState) {
                is PartnerUiState.Idle,
                is PartnerUiState.RoomState.Joining,
                is PartnerUiState.RoomState.Terminated -> return@run

                is PartnerUiState.RoomState.Ongoing -> {
                    // Uses fetchMe, not reloadMe. On failure the run block returns silently.
                    val me = creator.meRepository.fetchMe()
                        .getOrElse { return@run }

                    // The balance check is tagged with the GroupTalkExtend purchase log info and
                    // the Extend action type. Each result subtype is handled in the branches
                    // below.
                    when (val result = creator.ticketHelper.checkTalkTicketBalance(
                        info = DirectPurchaseLogInfo.GroupTalkExtend,
                        me = me,
                        type = GroupTalkTicketActionCreatorHelper.ActionType.Extend,
                    )) {
                        is GroupTalkTicketActionCreatorHelper.ActionResult.SufficientBalance -> {
                            // error() throws an IllegalStateException with this message. Reaching
                            // this branch while extending aborts the action with an exception
                            // instead of emitting an effect.
                            error("GroupTalk shouldn't be started here")
                        }

                        is GroupTalkTicketActionCreatorHelper.ActionResult.Notification -> {
                            // The notification type picks the effect. PointExchangeDialog becomes
                            // an exchange dialog with the point balance and ticket price.
                            // PointPurchaseDialog becomes a purchase sheet that also lists the
                            // point products. Because this when is used as an expression, every
                            // notification subtype must map to an effect.
                            val dialog = when (val notification = result.notification) {
                                is TicketAction.PointExchangeDialog -> {
                                    GroupTalkEvent.GroupTalkEffect.OpenPairsStoreItemExchangeWithPointDialogForGroupTalkTicket(
                                        pointBalance = notification.pointBalance,
                                        price = notification.price,
                                    )
                                }

                                is TicketAction.PointPurchaseDialog -> {
                                    GroupTalkEvent.GroupTalkEffect.OpenPairsStoreItemDirectPurchaseBottomSheetDialogForGroupTalkTicket(
                                        pointBalance = notification.pointBalance,
                                        price = notification.price,
                                        pointProducts = notification.pointProducts,
                                    )
                                }
                            }
                            // Exactly one effect is emitted, whichever dialog was chosen.
                            notifier.onNotify(dialog)
                        }

                        is GroupTalkTicketActionCreatorHelper.ActionResult.SuccessExtend -> {
                            // The result's value becomes the number of tickets to consume shown on
                            // the sheet. Only the effect is emitted here.
                            notifier.onNotify(
                                GroupTalkEvent.GroupTalkEffect.OpenPairsStoreItemConsumeBottomSheetDialogForGroupTalkTicket(
                                    ticketBalance = result.value,
                                )
                            )
                        }

                        is GroupTalkTicketActionCreatorHelper.ActionResult.Failure -> {}
                    }
                }
            }
        }
    }
}
