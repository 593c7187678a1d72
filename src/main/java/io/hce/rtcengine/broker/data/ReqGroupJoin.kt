/*
 * Describes the groupJoin request body: an SDP with its type, a protocol version, an optional
 * group and subscription, and a UserData block naming the application, room, call, user, session
 * and call type.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

data class ReqGroupJoin(
    @field:JsonKey("groupId")
    val groupId: String?,
    @field:JsonKey("sdpType")
    val sdpType: String,
    @field:JsonKey("sdp")
    val sdp: String,
    @field:JsonKey("subscription")
    val subscription: Subscription?,
    @field:JsonKey("userData")
    val userData: UserData,
    @field:JsonKey("simulcast")
    val simulcast: Simulcast = Simulcast(),
    @field:JsonKey("version")
    val version: String
) : ReqCommon() {
    /**
     * Declared in the class body, not the constructor, so it stays out of equals, hashCode, copy
     * and toString.
     */
    @field:JsonKey("request")
    val request: String = "groupJoin"

    data class UserData(
        @field:JsonKey("applicationId")
        val applicationId: String,
        @field:JsonKey("roomId")
        val roomId: String,
        @field:JsonKey("callId")
        val callId: String,
        @field:JsonKey("userId")
        val userId: String,
        @field:JsonKey("sessionId")
        val sessionId: String,
        @field:JsonKey("callType")
        val callType: CallType
    ) {
        enum class CallType {
            VIDEO,
            AUDIO
        }
    }

    /**
     * Unlike the Simulcast used for configuring subscriptions, default here can't be null and
     * there is no batch setting.
     */
    data class Simulcast(
        @field:JsonKey("default")
        val default: SimulcastConfigure = SimulcastConfigure()
    )
}
