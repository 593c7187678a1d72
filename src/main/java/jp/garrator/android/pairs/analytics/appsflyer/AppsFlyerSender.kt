/*
 * Sends cart, content-view, purchase, registration and tutorial events to AppsFlyer. Most senders
 * launch a coroutine in the shared app scope, reload the user from MeRepository, and log only for
 * male users, so the call returns before anything is logged. sendPurchaseEvent,
 * sendRegistrationEvent and sendTutorialCompletionEvent log directly on the caller's thread with
 * no user check. Revenue events share one payload shape built by buildEventParams from the
 * region's currency, a content id and a price.
 */
package jp.garrator.android.pairs.analytics.appsflyer

import android.app.Application

import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTargetType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType.UserImageHelper.isMale
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.ActionEventName

import kotlinx.coroutines.launch

import unnamed.AppCoroutineScope
import unnamed.Environment
import unnamed.Logger
import unnamed.MeRepository

class AppsFlyerSender(
    private val application: Application,
    private val environment: Environment,
    private val scope: AppCoroutineScope,
    private val meRepository: MeRepository,
    private val appsFlyer: AppsFlyerLib,
) {

    /**
     * Builds the event values: currency, revenue and the product details.
     */
    private fun buildEventParams(
        type: String,
        contentId: String,
        price: Int,
    ): Map<String, Any?> {
        // For example, content id "12" and price 500 give af_revenue 500 and a product with
        // af_price 500 and af_quantity 1, so revenue always equals a single unit's price.
        return mapOf(
            "af_currency" to environment.region.currency.currencyCode,
            "af_revenue" to price,
            "product" to mapOf(
                "af_content_id" to contentId,
                "af_price" to price,
                "af_quantity" to 1,
                "af_content_type" to type,
            )
        )
    }

    fun sendAddToCartEvent(
        type: String,
        event: CriteoEventType,
        target: PurchaseTargetType,
    ) {
        scope.launch {
            // The user is reloaded instead of passed in. When getOrNull yields null, the coroutine
            // ends silently and the event is dropped.
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            if (me.isMale()) {
                appsFlyer.logEvent(
                    application,
                    AFInAppEventType.ADD_TO_CART,
                    buildEventParams(
                        type,
                        event.id.toString(),
                        target.price,
                    )
                )
            }
        }
    }

    fun sendContentViewEvent(
        type: String,
        event: CriteoEventType,
    ) {
        scope.launch {
            val me = meRepository.reloadMe().getOrNull() ?: return@launch
            if (me.isMale()) {
                // The price is fixed at 0, so content views report zero revenue under the region's
                // currency.
                appsFlyer.logEvent(
                    application,
                    AFInAppEventType.CONTENT_VIEW,
                    buildEventParams(
                        type,
                        event.id.toString(),
                        0,
                    )
                )
            }
        }
    }

    fun sendFirstTimeSubscribeMaleEvent(
        type: String,
        target: PurchaseTargetType,
    ) {
        scope.launch {
            val me = meRepository.reloadMe().getOrNull() ?: return@launch

            // Users who have already paid are skipped, so this event fires only for a first
            // subscription.
            if (me.paidExperience) return@launch

            when (me.gender) {
                Gender.Male -> {
                    appsFlyer.logEvent(
                        application,
                        ActionEventName.FIRST_TIME_SUBSCRIBE_MALE.key,
                        buildEventParams(type, target.contentId(), target.price)
                    )
                }
                Gender.Female -> {
                    // Do nothing
                }
            }
        }
    }

    fun sendPurchaseEvent(
        type: String,
        target: PurchaseTargetType,
    ) {
        // There is no reload or gender filter, so this event is logged for every user.
        appsFlyer.logEvent(
            application,
            AFInAppEventType.PURCHASE,
            buildEventParams(type, target.contentId(), target.price)
        )
    }

    fun sendPurchaseMaleEvent(
        type: String,
        target: PurchaseTargetType,
    ) {
        scope.launch {
            val me = meRepository.reloadMe().getOrNull() ?: return@launch

            when (me.gender) {
                Gender.Male -> {
                    appsFlyer.logEvent(
                        application,
                        ActionEventName.PURCHASE_MALE.key,
                        buildEventParams(type, target.contentId(), target.price)
                    )
                }
                Gender.Female -> {
                    // Do Nothing.
                }
            }
        }
    }

    fun sendRegistrationEvent(me: Me) {
        // The customer id is set before either event is logged, so both registration events carry
        // this user's id.
        appsFlyer.setCustomerUserId(me.id)
        appsFlyer.logEvent(
            application,
            AFInAppEventType.COMPLETE_REGISTRATION,
            mapOf("gender" to me.gender.parameterForAppsFlyer),
            object : AppsFlyerRequestListener {
                override fun onSuccess() {}

                // A failed registration event is only logged locally, and the error code is
                // ignored.
                override fun onError(i: Int, p1: String) {
                    Logger.error(p1)
                }
            }
        )
        // The second event is named by the gender itself, has no values and has no listener, so
        // its failures go unreported.
        appsFlyer.logEvent(
            application,
            me.gender.eventForAppsFlyer,
            null,
        )
    }

    fun sendTutorialCompletionEvent() {
        // The suppression silences a deprecation warning raised by this call only.
        @Suppress("DEPRECATION")
        appsFlyer.logEvent(
            application,
            AFInAppEventType.TUTORIAL_COMPLETION,
            mapOf(),
        )
    }
}
