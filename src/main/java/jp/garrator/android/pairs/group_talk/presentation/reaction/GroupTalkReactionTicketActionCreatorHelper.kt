/*
 * Decides how a group talk reaction ticket can be used and performs the point-for-ticket exchange.
 * createActionNotification first checks the ticket balance, then compares the user's point balance
 * with the catalog price to choose a purchase or exchange prompt. exchangePairsPointForGroupTalk
 * spends points on that same catalog entry. Both look up the store item of the same item type and
 * pick the catalog whose stock is 1.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.ui.PairsStoreItemType
import unnamed.MeRepository2
import unnamed.PairsStoreGateway
import unnamed.PointProductApi

class GroupTalkReactionTicketActionCreatorHelper(
    private val pairsStoreUseCase: PairsStoreGateway,
    private val paymentUseCase: PointProductApi,
    private val meRepository: MeRepository2
) {

    /**
     * Returns the ticket count when any are left, a notification when the user must spend or buy
     * points, or Empty when a fetch fails. Example: a balance of 300 with a price of 500 gives
     * DirectPurchaseNotification. A balance of 500 with a price of 500 gives
     * PointExchangeNotification, because only a strictly lower balance counts as short.
     */
    suspend fun createActionNotification(me: Me): ActionResult<Int, PointNotification.ActionNotification> {
        // A failed ticket fetch ends in Empty rather than in a notification.
        val favoriteReactionTicket = pairsStoreUseCase.fetchStoreItemStocks().getOrNull() ?: return ActionResult.ActionResultEmpty()
        val itemBalance = favoriteReactionTicket.stocks.groupTalkEffectTicket
        if (itemBalance > 0) return ActionResult.ActionResultValue(itemBalance)

        val balance = me.pointBalance
        val type = PairsStoreItemType.GROUP_TALK_REACTION_TICKET.itemType
        val storeItem = pairsStoreUseCase.fetchStoreItem(type).getOrNull() ?: return ActionResult.ActionResultEmpty()

        // first throws NoSuchElementException if no catalog has stock 1. The exchange method makes
        // the same lookup, so the price shown here matches the fee charged there.
        val storeCatalog = storeItem.storeCatalogs.first { it.stock == 1 }
        val price = storeCatalog.pricePoint
        // Not enough points: offer buying points directly, otherwise offer the exchange
        if (balance < price) {
            val pointProducts = paymentUseCase.getPointProducts(price).getOrNull() ?: return ActionResult.ActionResultEmpty()
            return ActionResult.ActionResultNotification(
                PointNotification.DirectPurchaseNotification(
                    pointBalance = balance,
                    price = price,
                    pointProducts = pointProducts
                )
            )
        } else {
            return ActionResult.ActionResultNotification(
                PointNotification.PointExchangeNotification(
                    pointBalance = balance,
                    price = price
                )
            )
        }
    }

    suspend fun exchangePairsPointForGroupTalk(): Result<ExchangePairsPointResult> {
        val type = PairsStoreItemType.GROUP_TALK_REACTION_TICKET.itemType
        // Any failure from the store lookup or the exchange returns as Result.failure, and no
        // further calls are made.
        val favoriteReactionTicket = pairsStoreUseCase.fetchStoreItem(type).getOrElse { return Result.failure(it) }

        val storeCatalog = favoriteReactionTicket.storeCatalogs.first { it.stock == 1 }
        val exchangeResult = pairsStoreUseCase.exchangePoints(
            storeCatalogId = storeCatalog.id,
            source = PageViewLogSourceKey.GROUP_TALK,
            paidPoints = storeCatalog.pricePoint
        ).getOrElse { return Result.failure(it) }

        // Runs only after a successful exchange. Its result is ignored, and the returned balance
        // comes from the exchange response.
        meRepository.fetchMe()
        return Result.success(ExchangePairsPointResult(exchangeResult.stocks.groupTalkEffectTicket, PointNotification.NoNotification))
    }

    /**
     * ActionResultValue carries a plain value, ActionResultNotification carries a prompt to show,
     * and ActionResultEmpty means there is nothing to act on. T is covariant, so results can be
     * widened.
     */
    sealed class ActionResult<out T, N : PointNotification> {
        class ActionResultValue<T, N : PointNotification>(val value: T) : ActionResult<T, N>()
        data class ActionResultNotification<T, N : PointNotification>(val notification: N) : ActionResult<T, N>() {
            override fun toString(): String {
                return "Notification(notification=$notification)"
            }
        }
        class ActionResultEmpty<T, N : PointNotification>() : ActionResult<T, N>()
    }

    data class ExchangePairsPointResult(val itemBalance: Int, val notification: PointNotification)
}
