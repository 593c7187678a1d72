/*
 * Actions for point and limit shortfalls in chat, mixed into a ScreenHost that also receives
 * shortage and point-purchase callbacks. They open point purchase with different source keys or
 * show the matching dialogs.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import unnamed.ConfirmDialogFragment
import unnamed.DecidePointShortageDialog
import unnamed.ScreenHost
import unnamed.ShortageDialogFragment

interface ChatLimitScreen : ScreenHost, ShortageDialogFragment.Listener, DecidePointShortageDialog.PointPurchaseListener {

    /**
     * Uses the same point-purchase navigator call as onPointPurchase, differing only in the
     * CHAT source key.
     */
    override fun onPositive() {
        hostActivity.startActivity(
            appRouter.createListIntent(
                hostActivity,
                PageViewLogSourceKey.CHAT
            )
        )
    }

    override fun onNegative() {
        // 何もしない
    }

    override fun onPointPurchase() {
        hostActivity.startActivity(
            appRouter.createListIntent(
                hostActivity,
                PageViewLogSourceKey.LIKE_POINT_PURCHASE
            )
        )
    }

    fun showPartnerLimitDialog() {
        ConfirmDialogFragment.newInstance(ConfirmDialogType.PartnerLookedLimit)
            .show(supportFragmentManagerForHost, ConfirmDialogFragment::class.java.name)
    }

    fun showShortagePointDialog() {
        // Passes this as the dialog's listener and uses hostActivity's fragment manager, whereas
        // the other dialogs use the unqualified supportFragmentManager.
        ShortageDialogFragment.newInstance(Shortage.POINT, this)
            .show(hostActivity.supportFragmentManager, ShortageDialogFragment::class.java.name)
    }

    fun showDecideDialog(point: Int) {
        // Tagged with DecideDialog's class name, not DecidePointShortageDialog's, so any lookup by
        // tag must use DecideDialog.
        DecidePointShortageDialog.newInstance(point)
            .show(supportFragmentManagerForHost, DecideDialog::class.java.name)
    }
}
