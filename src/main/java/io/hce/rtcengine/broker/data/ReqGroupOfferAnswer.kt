/*
 * Unlike the other requests, the caller passes the request name and sdpType, and the class is open
 * so subclasses can fix them.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

open class ReqGroupOfferAnswer(
    @field:JsonKey("groupId")
    val groupId: String,
    @field:JsonKey("sessionId")
    val sessionId: String,
    @field:JsonKey("sdp")
    val sdp: String,
    @field:JsonKey("request")
    val request: String,
    @field:JsonKey("sdpType")
    val sdpType: String
) : ReqCommon()
