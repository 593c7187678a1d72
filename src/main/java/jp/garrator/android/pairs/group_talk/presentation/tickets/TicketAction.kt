/*
 * Defines the actions the ticket flow returns. DialogAction subtypes carry what the point exchange
 * and point purchase dialogs display, and NoneAction means there is nothing to show.
 */
package jp.garrator.android.pairs.group_talk.presentation.tickets

import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import unnamed.Action2

sealed interface TicketAction : Action2 {
    sealed interface DialogAction : TicketAction

    data class PointExchangeDialog(
        val pointBalance: Int,
        val price: Int,
    ) : TicketAction, DialogAction {
        /**
         * Overrides the data-class default so the output names the dialog being opened instead of
         * the class.
         */
        override fun toString(): String {
            return "OpenPairsPointExchangeDialog(pointBalance=$pointBalance, price=$price)"
        }
    }

    data class PointPurchaseDialog(
        val logInfo: DirectPurchaseLogInfo,
        val pointBalance: Int,
        val price: Int,
        val pointProducts: PointProducts,
    ) : TicketAction, DialogAction {
        /**
         * Lists every property under the purchase bottom-sheet name, including the log info and
         * the point products.
         */
        override fun toString(): String {
            return "OpenPairsPointDirectPurchaseBottomSheetDialog(logInfo=$logInfo, pointBalance=$pointBalance, price=" +
                    "$price, pointProducts=$pointProducts)"
        }
    }

    object NoneAction : TicketAction
}
