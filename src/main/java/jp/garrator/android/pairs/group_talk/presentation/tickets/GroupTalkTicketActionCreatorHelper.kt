/*
 * Decides what must happen before a group talk is started or extended, and exchanges points for a
 * ticket. checkTalkTicketBalance looks at free starts, then the ticket balance, then points
 * against the ticket price. It returns SufficientBalance or SuccessExtend to go ahead, a
 * Notification carrying a dialog action, or Failure when a fetch fails.
 * exchangePairsPointForGroupTalk buys from the same catalog and then reloads Me.
 */
package jp.garrator.android.pairs.group_talk.presentation.tickets

import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.ui.PairsStoreItemType
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketAction.PointExchangeDialog
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketAction.PointPurchaseDialog
import unnamed.MeRepository2
import unnamed.PairsStoreGateway
import unnamed.PointProductApi

class GroupTalkTicketActionCreatorHelper(
    private val pairsStoreUseCase: PairsStoreGateway,
    private val paymentUseCase: PointProductApi,
    private val meRepository: MeRepository2,
    private val groupTalkRepository: GroupTalkRepository,
) {
    /**
     * T is the payload of SuccessExtend, which is the ticket count here; N is the action a
     * Notification can carry.
     */
    sealed class ActionResult<T, N : TicketAction> {
        class Failure<T, N : TicketAction> : ActionResult<T, N>()
        class SufficientBalance<T, N : TicketAction> : ActionResult<T, N>()

        data class Notification<T, N : TicketAction>(
            val notification: N,
        ) : ActionResult<T, N>()

        data class SuccessExtend<T, N : TicketAction>(val value: T) : ActionResult<T, N>()
    }

    data class ExchangePairsPointResult(
        val talkTicketBalance: Int,
        val notification: TicketAction,
    )

    enum class ActionType {
        Start,
        Extend,
    }

    suspend fun checkTalkTicketBalance(
        info: DirectPurchaseLogInfo,
        me: Me,
        type: ActionType,
        prevBalanceCount: Int? = null,
    ): ActionResult<Int, TicketAction.DialogAction> {
        // A failed user-state fetch ends in Failure, even for a Start that might have had tickets.
        if (type == ActionType.Start) {
            // 参加回数が残っている場合は、TicketBalanceを取得しない
            val state = groupTalkRepository.getUserState().getOrElse { return ActionResult.Failure() }
            if (state.freeStarts > 0) {
                return ActionResult.SufficientBalance()
            }
        }

        // Use the given balance, otherwise fetch it from the store
        val newBalanceCount = (prevBalanceCount ?: run {
            val ticketBalance = pairsStoreUseCase.fetchStoreItemStocks().getOrNull()
            ticketBalance?.stocks?.groupTalkTicket
        }) ?: return ActionResult.Failure()
        // For example, a balance of 3 gives SufficientBalance for Start and SuccessExtend(3) for
        // Extend. A balance of 0 falls through to the point check.
        if (newBalanceCount > 0) {
            return when (type) {
                ActionType.Start -> ActionResult.SufficientBalance()
                ActionType.Extend -> ActionResult.SuccessExtend(newBalanceCount)
            }
        }
        val pointBalance = me.pointBalance

        val storeItems = pairsStoreUseCase
            .fetchStoreItem(PairsStoreItemType.GROUP_TALK_TICKET.itemType)
        // A null item list or a null price gives Failure. If no catalog has stock 1, first throws
        // instead.
        val price = storeItems.getOrNull()
            ?.storeCatalogs
            ?.first { it.stock == 1 }?.pricePoint
            ?: return ActionResult.Failure()

        // For example, 500 points against a price of 300 opens the exchange dialog. With 200
        // points, point products for that price are loaded instead.
        return if (pointBalance >= price) {
            ActionResult.Notification(
                PointExchangeDialog(
                    pointBalance = pointBalance,
                    price = price,
                )
            )
        } else {
            val pointProducts = paymentUseCase.getPointProducts(price)
                .getOrNull()
                ?: return ActionResult.Failure()
            ActionResult.Notification(
                PointPurchaseDialog(
                    logInfo = info,
                    pointBalance = pointBalance,
                    price = price,
                    pointProducts = pointProducts,
                )
            )
        }
    }

    suspend fun exchangePairsPointForGroupTalk(): Result<ExchangePairsPointResult> {
        val storeItems = pairsStoreUseCase
            .fetchStoreItem(PairsStoreItemType.GROUP_TALK_TICKET.itemType).getOrElse {
                return Result.failure(it)
            }
        val catalog = storeItems.storeCatalogs.first { it.stock == 1 }

        val result = pairsStoreUseCase.exchangePoints(
            catalog.id,
            PageViewLogSourceKey.GROUP_TALK,
            catalog.pricePoint
        ).getOrElse { return Result.failure(it) }

        // The return value of this reload is not used. The balance returned comes from the
        // exchange response and is paired with NoneAction.
        meRepository.fetchMe()
        return Result.success(ExchangePairsPointResult(result.stocks.groupTalkTicket, TicketAction.NoneAction))
    }
}
