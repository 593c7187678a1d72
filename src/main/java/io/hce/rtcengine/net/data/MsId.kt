/*
 * A single key and value pair, both required strings, as listed in ReqJoinRoom.msIds.
 */
package io.hce.rtcengine.net.data

import unnamed.Cw4

data class MsId(
    @Cw4("key")
    val key: String,
    @Cw4("value")
    val value: String
)
