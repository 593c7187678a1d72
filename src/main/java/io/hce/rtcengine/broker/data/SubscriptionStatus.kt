/*
 * Holds optional audio and video flags, where null is a third state apart from true and false.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

data class SubscriptionStatus (@JsonKey("audio") val audio: Boolean? = null,
                               @JsonKey("video") val video: Boolean? = null)
