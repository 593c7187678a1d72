/*
 * Gives implementers of PageViewIntentFactory default ways to open the purchase screens. Every
 * method only forwards its arguments to a static factory on PurchaseActivity or
 * PurchaseBottomSheetDialog, so those classes decide what each Intent or dialog carries. An
 * implementer can override any single method to route it elsewhere without touching the others.
 */
package unnamed

import android.content.Context
import android.content.Intent

import androidx.fragment.app.DialogFragment as k

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.payment.ui.PurchaseActivity
import jp.garrator.android.pairs.payment.ui.PurchaseBottomSheetDialog

/**
 * 購入系エントリポイント
 */
interface PurchaseEntryPoint : PageViewIntentFactory {

    /**
     * BottomSheetDialogクラス名を返却する
     */
    fun getDialogClassName(): String {
        // Returns the fully qualified class name, taken from the dialog class itself without
        // creating an instance.
        return PurchaseBottomSheetDialog::class.java.name
    }

    /**
     * PurchaseIntentを生成する
     */
    fun createPurchaseActivityIntent(
        context: Context,
        source: PageViewLogSourceKey
    ): Intent {
        return PurchaseActivity.newIntent(context, source)
    }

    /**
     * PurchaseBottomSheetDialogを生成する
     */
    fun createPurchaseBottomSheet(
        source: PageViewLogSourceKey,
        force: Boolean,
        firstBonusHidden: Boolean
    ): k {
        // Builds the dialog as the androidx k type; force and firstBonusHidden pass through
        // unchanged.
        return PurchaseBottomSheetDialog.newInstance(source, force, firstBonusHidden)
    }

    /**
     * PageViewLog値セットIntent
     */
    fun createPurchaseIntent(context: Context, source: PageViewLogSourceKey): Intent =
        PurchaseActivity.purchaseIntent(context, source)

    /**
     * PageViewLog値セットIntent(定期メンバーシップ)
     */
    fun createSubscriptionIntent(
        context: Context,
        source: PageViewLogSourceKey
    ): Intent {
        // Takes the same arguments as createPurchaseIntent but goes through the subscription
        // factory instead.
        return PurchaseActivity.subscriptionIntent(context, source)
    }

    /**
     * PageViewLog値セットIntent(初回イベント非表示フラグ指定)
     */
    fun createPurchaseIntentWithFlag(
        context: Context,
        source: PageViewLogSourceKey,
        firstBonusHidden: Boolean
    ): Intent {
        return PurchaseActivity.purchaseIntentWithFlag(
            context,
            source,
            firstBonusHidden
        )
    }

    /**
     * 購入画面Intentを生成
     */
    fun createPaymentIntent(
        context: Context,
        source: PageViewLogSourceKey
    ): Intent {
        // Takes only context and source; it differs from newIntent and purchaseIntent solely in
        // which PurchaseActivity factory it calls.
        return PurchaseActivity.paymentIntent(context, source)
    }
}
