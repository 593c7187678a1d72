/*
 * Moshi model of a revision-1 room-closed message, which carries no content.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Every field is nullable with a null default, so absent keys leave it null.
 */
data class MessageRevision1RoomClosed (
    @Json(name = "revision")
    val revision: Revision? = null,

    @Json(name = "timestamp")
    val timestamp: BigDecimal? = null,

    @Json(name = "type")
    val type: Type? = null
) {
    enum class Revision(val value: String) {
        @Json(name = "1")
        _1("1")
    }

    enum class Type(val value: String) {
        @Json(name = "room-closed")
        roomMinusClosed("room-closed")
    }
}
