/*
 * Pairs two optional SubscriptionStatus values under the JSON keys default and batch, and either
 * may be null.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

data class Subscription(@JsonKey("default") val default: SubscriptionStatus? = null,
                        @JsonKey("batch") val batch: SubscriptionStatus? = null)
