/*
 * Holds the revision 1 'call-changed' message as Moshi maps it to and from JSON: fixed revision
 * and type tags, a numeric timestamp, and content.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Revision 1 message 'call-changed'
 *
 */
data class MessageRevision1CallChanged(

    @Json(name = "revision")
    val revision: Revision,

    @Json(name = "timestamp")
    val timestamp: BigDecimal,

    @Json(name = "type")
    val type: Type,

    @Json(name = "content")
    val content: MessageRevision1CallChangedContent
) {

    /**
     * Revision
     *
     * Values: ONE
     */
    enum class Revision(val value: String) {

        /**
         * Moshi reads the JSON string "1" through this annotation; other revision strings fail to
         * decode.
         */
        @Json(name = "1")
        ONE("1")
    }

    /**
     * Type
     *
     * Values: CALL_CHANGED
     */
    enum class Type(val value: String) {

        @Json(name = "call-changed")
        CALL_CHANGED("call-changed");
    }

}
