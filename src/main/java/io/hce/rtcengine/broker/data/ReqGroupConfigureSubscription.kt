/*
 * Describes the groupConfigureSubscription request body: required group and session ids, plus
 * optional subscription, simulcast and stream settings, each written under its JsonKey name.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

data class ReqGroupConfigureSubscription(
    @field:JsonKey("groupId")
    val groupId: String,
    @field:JsonKey("sessionId")
    val sessionId: String,
    @field:JsonKey("subscription")
    val subscription: Subscription? = null,
    @field:JsonKey("simulcast")
    val simulcast: Simulcast? = null,
    @field:JsonKey("streams")
    val streams: List<SubscriptionStream>? = null
) : ReqCommon() {
    @field:JsonKey("request")
    val request: String = "groupConfigureSubscription"

    /**
     * Only default gets a value when nothing is passed, a fresh SimulcastConfigure, while batch
     * stays null.
     */
    data class Simulcast(
        @field:JsonKey("default")
        val default: SimulcastConfigure? = SimulcastConfigure(),
        @field:JsonKey("batch")
        val batch: SimulcastConfigure? = null
    )
}
