/*
 * Forwards FirebaseEvent values to FirebaseAnalytics and keeps its user ID in step with the
 * current user. Constructing the class starts collecting observeMe in the app scope. The
 * first-subscription event reloads the user before deciding, and fires only for male users without
 * paid experience, carrying the price and the configured currency code. The gender event is
 * likewise sent only for male users.
 */
package jp.garrator.android.pairs.analytics.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTargetType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AppCoroutineScope
import unnamed.Dy
import unnamed.Environment2
import unnamed.FirebaseEvent
import unnamed.MeRepository2

class FirebaseSender(
    private val environment: Environment2,
    private val scope: AppCoroutineScope,
    private val firebase: FirebaseAnalytics,
    private val meRepository: MeRepository2,
) {

    init {
        scope.launch {
            // collectLatest cancels handling of an older user value as soon as a newer one
            // arrives.
            meRepository.observeMe().collectLatest { me ->
                firebase.setUserId(me.id)
            }
        }
    }

    fun logEvent(event: FirebaseEvent) {
        firebase.logEvent(event.name, event.parameters)
    }

    fun sendFirstTimeSubscribeMaleEvent(target: PurchaseTargetType) {
        scope.launch {
            meRepository.reloadMe().onSuccess { me ->
                if (me.paidExperience) return@launch
                when (me.gender) {
                    Gender.Male -> {
                        FirebaseEvent(
                            name = "first_time_subscribe_male",
                            parameters = Dy.b(
                                "value" to target.price,
                                "currency" to environment.region.currency.currencyCode
                            ),
                        ).also { event ->
                            logEvent(event)
                        }
                    }
                    Gender.Female -> { /* no-op */
                    }
                }
            }
        }
    }

    fun sendGenderEvent(me: Me) {
        when (me.gender) {
            Gender.Male -> FirebaseEvent(name = "set_gender_as_male")
            // The female branch yields null, so the safe call skips logging.
            Gender.Female -> null /* always null */
        }?.also { event ->
            logEvent(event)
        }
    }

}
