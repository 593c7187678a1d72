/*
 * The Rx clients of the one-partner actions that infra.repository.UserRepository keeps beside
 * their coroutine forms: LegacyUserLookClient posts a look (a footprint on the partner's profile,
 * with or without a message) and answers the partner as it stands after it; the block and hide
 * clients hold their services, which the repository calls through UserBlockClient and
 * UserHideClient instead.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource

class LegacyUserLookClient(private val service: LookApi) {

    // An empty message sends the body without one.
    fun look(partnerId: String, message: String, actionSource: ActionSource): Single<BlockResponse> =
        service.look(
            partnerId,
            if (message.isEmpty()) {
                LookBody.LookHideMessageBody(actionSource.actionSourceStr)
            } else {
                LookBody.LookVisibleMessageBody(message, actionSource.actionSourceStr)
            },
        )

    interface LookApi {
        @Post("user_look/{partner_id}")
        fun look(@Path("partner_id") partnerId: String, @Body body: LookBody): Single<BlockResponse>
    }
}

class LegacyUserBlockClient(private val service: Service) {
    interface Service
}

class LegacyUserHideClient(private val service: Service) {
    interface Service
}

/** The look service that UserRepository receives in the place of ClientTypeImpl. */
typealias UserLookService = ClientTypeImpl
