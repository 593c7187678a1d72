/*
 * Moshi model of a revision-1 session-changed message whose content names a session and its msIds.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Unlike the room-closed model, every field here is required and non-null.
 */
data class MessageRevision1SessionChanged (
    @Json(name = "revision")
    val revision: Revision,

    @Json(name = "timestamp")
    val timestamp: BigDecimal,

    @Json(name = "type")
    val type: Type,

    @Json(name = "content")
    val content: MessageRevision1SessionChangedContent
) {
    enum class Revision(val value: String) {
        @Json(name = "1")
        _1("1")
    }

    enum class Type(val value: String) {
        @Json(name = "session-changed")
        sessionMinusChanged("session-changed")
    }
}
