/*
 * What a screen's view model hears from a direct-purchase sheet (DirectPurchaseActionHandler): a
 * purchase that completed, a payment the user accepted (the view model runs the billing flow for
 * the target), and the sheet cancelled. The group talk waiting room's view model implements it
 * under its own names (onResumed, onPurchasePoint, onDisposed); the handler calls the others.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget

interface ScreenObserver {
    fun onResumed()

    fun onPurchasePoint(activity: FragmentActivity, target: PurchaseTarget)

    fun onDisposed() {}

    fun onPurchaseCompleted() = onResumed()

    fun onReactionPaymentAccepted(context: FragmentActivity, target: PurchaseTarget) = onPurchasePoint(context, target)

    fun onCancel() = onDisposed()
}
