/*
 * Ties the acquisition tracking (AppsFlyer) to the user: once a sign-in has reached a registered
 * user, their id becomes AppsFlyer's customer user id. The likes that the approach flow sends are
 * logged to AppsFlyer as in-app events under their ActionEventName keys, with the gender given
 * (a guess: nothing else says which values the events carry); completion and the pickup's like
 * are the plain like event.
 */
package unnamed

import android.app.Application
import com.appsflyer.AppsFlyerLib
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.ActionEventName

class LogForAcquisitionUseCase(private val application: Application, private val appsFlyerLib: AppsFlyerLib) {

    fun log(me: Me) = appsFlyerLib.setCustomerUserId(me.id)

    fun logLike(gender: Gender) = logLikeWithEvent(gender, ActionEventName.LIKE)

    fun logCompletion(gender: Gender) = logLike(gender)

    fun logPickupLike(gender: Gender) = logLike(gender)

    fun logLikeWithEvent(gender: Gender, event: ActionEventName) =
        appsFlyerLib.logEvent(application, event.key, mapOf("gender" to gender.name))

    fun logMainPhotoRegistered() = appsFlyerLib.logEvent(application, ActionEventName.PROFILE_MAIN_IMAGE_REGISTER.key, emptyMap())

    fun logSubPhotoRegistered() = appsFlyerLib.logEvent(application, ActionEventName.PROFILE_SUB_IMAGE_REGISTER.key, emptyMap())
}
