/*
 * Carries a broker event that a session closed, with a string exitCode.
 */
package io.hce.rtcengine.broker.data

import unnamed.JsonKey

data class ResGroupSessionClosed(
    @field:JsonKey("event") val event: String,
    @field:JsonKey("sessionId") val sessionId: String,
    @field:JsonKey("exitCode") val exitCode: String
)
