/*
 * Holds the revision 1 'call-destroyed' message for Moshi: only the revision and type tags plus a
 * timestamp, with no content object, unlike 'call-changed'.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Revision 1 message 'call-destroyed'
 *
 */
data class MessageRevision1CallDestroyed(

    @Json(name = "revision")
    val revision: Revision,

    @Json(name = "timestamp")
    val timestamp: BigDecimal,

    @Json(name = "type")
    val type: Type

) {

    /**
     * Revision
     *
     * Values: ONE
     */
    enum class Revision(val value: String) {

        @Json(name = "1")
        ONE("1")
    }

    /**
     * Type
     *
     * Values: CALL_DESTROYED
     */
    enum class Type(val value: String) {

        /**
         * The hyphenated wire tag maps to this constant only through the annotation.
         */
        @Json(name = "call-destroyed")
        CALL_DESTROYED("call-destroyed");
    }

}
