/*
 * Sends purchase and registration events to the app events logger. The currency comes from the
 * environment's region and the price from the purchase target.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTargetType

class AnalyticsTracker(
    private val environment: Environment2,
    private val logger: AppEventsLogger
) {
    /**
     * 課金を送信する
     */
    fun logPurchase(
        type: String,
        target: PurchaseTargetType
    ) {
        // Content type and content id travel as event parameters next to the price and currency
        // arguments.
        val params = bundleOf(
            "fb_content_type" to type,
            "fb_content_id" to target.contentId()
        )

        val price = BigDecimal.valueOf(target.price.toLong())
        val currency = environment.region.currency

        logger.logPurchase(
            price,
            currency,
            params
        )
    }

    /**
     * ユーザー登録されたことをFacebookに伝える
     */
    fun logRegistration() {
        val params = Bundle().apply {
            // The registration method is always the fixed value "Facebook", whatever the caller
            // did.
            putString("fb_registration_method", "Facebook")
        }
        logger.logEvent(
            "fb_mobile_complete_registration",
            params
        )
    }
}
