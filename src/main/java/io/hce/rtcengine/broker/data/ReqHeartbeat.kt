/*
 * Heartbeat request that adds only the fixed request name to ReqCommon.
 */
package io.hce.rtcengine.broker.data

import unnamed.Cw4

/**
 * Request heartbeat data class
 */
class ReqHeartbeat: ReqCommon() {
    @Cw4("request")
    val request = "heartbeat"
}
