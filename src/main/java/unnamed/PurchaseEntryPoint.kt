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
    override val screenName2: String
        // Returns the fully qualified class name, taken from the dialog class itself without
        // creating an instance.
        get() = PurchaseBottomSheetDialog::class.java.name

    /**
     * PurchaseIntentを生成する (有料会員)
     */
    override fun createIntent(
        context: Context,
        source: PageViewLogSourceKey
    ): Intent {
        return PurchaseActivity.createPaidIntent(context, source)
    }

    /**
     * PurchaseBottomSheetDialogを生成する
     */
    override fun createFragment(
        source: PageViewLogSourceKey,
        force: Boolean,
        firstBonusHidden: Boolean
    ): k {
        // Builds the dialog as the androidx k type; force and firstBonusHidden pass through
        // unchanged.
        return PurchaseBottomSheetDialog.newInstance(source, force, firstBonusHidden)
    }

    /**
     * PageViewLog値セットIntent (ポイント)
     */
    override fun createListIntent(context: Context, source: PageViewLogSourceKey): Intent =
        PurchaseActivity.createPointIntent(context, source)

    /**
     * PageViewLog値セットIntent(プライベートモード)
     */
    override fun createDetailIntent(
        context: Context,
        source: PageViewLogSourceKey
    ): Intent {
        // Takes the same arguments as createListIntent but goes through the private mode
        // factory instead.
        return PurchaseActivity.createPrivateModeIntent(context, source)
    }

    /**
     * PageViewLog値セットIntent(プレミアムオプション、戻る可否指定)
     */
    override fun createFlaggedIntent(
        context: Context,
        source: PageViewLogSourceKey,
        firstBonusHidden: Boolean
    ): Intent {
        return PurchaseActivity.createPremiumIntent(
            context,
            source,
            firstBonusHidden
        )
    }

    /**
     * 購入画面Intentを生成 (本気度オプション)
     */
    override fun createLogIntent(
        context: Context,
        source: PageViewLogSourceKey
    ): Intent {
        // Takes only context and source; it differs from createIntent and createListIntent
        // solely in which PurchaseActivity factory it calls.
        return PurchaseActivity.createCommitMembershipIntent(context, source)
    }
}
