/*
 * Defines the notifications the reaction ticket flow emits. NoNotification means nothing needs
 * showing. The two ActionNotification cases carry the point balance and price, either for an
 * exchange prompt or, with purchasable products added, for a direct purchase prompt.
 */
package jp.garrator.android.pairs.group_talk.presentation.reaction

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import unnamed.Notification2

sealed interface PointNotification : Notification2 {
    sealed interface ActionNotification : PointNotification
    object NoNotification : PointNotification

    data class PointExchangeNotification(
        val pointBalance: Int,
        val price: Int
    ) : ActionNotification {
        /**
         * The string names the dialog this case leads to, not the class itself.
         */
        override fun toString(): String {
            return "OpenPairsPointExchangeWithPointDialog(pointBalance=$pointBalance, price=$price)"
        }
    }

    data class DirectPurchaseNotification(
        val pointBalance: Int,
        val price: Int,
        val pointProducts: PointProducts
    ) : ActionNotification {
        override fun toString(): String {
            return "OpenPairsPointDirectPurchaseBottomSheetDialog(pointBalance=$pointBalance, price=$price, pointProducts=$pointProducts)"
        }
    }
}
