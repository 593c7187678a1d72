/*
 * Ties a stream's msid to its optional SubscriptionStatus and SimulcastConfigure.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

/**
 * Status and simulcast have no defaults, so they must always be passed, even as null.
 */
data class SubscriptionStream(@JsonKey("msid") val msid: String,
                              @JsonKey("status") val status: SubscriptionStatus?,
                              @JsonKey("simulcast") val simulcast: SimulcastConfigure?)
