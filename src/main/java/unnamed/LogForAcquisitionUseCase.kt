/*
 * Ties the acquisition tracking (AppsFlyer) to the user: once a sign-in has reached a registered
 * user, their id becomes AppsFlyer's customer user id.
 */
package unnamed

import com.appsflyer.AppsFlyerLib
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

class LogForAcquisitionUseCase(private val appsFlyerLib: AppsFlyerLib) {

    fun log(me: Me) = appsFlyerLib.setCustomerUserId(me.id)
}
