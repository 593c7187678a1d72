/*
 * Builds the groupLeave request for a group and session, outside ReqCommon, with its own id: a
 * random 0.4375 gives 437, dropping "0." and the last digit.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

data class ReqGroupLeave(
    @field:JsonKey("groupId")
    val groupId: String,
    @field:JsonKey("sessionId")
    val sessionId: String
) {
    @field:JsonKey("request")
    val request: String = "groupLeave"

    // Request id cut from the digits of a random double
    @field:JsonKey("id")
    val id: String = Math.random().toString().let { it.substring(2..it.length - 2) }
}
