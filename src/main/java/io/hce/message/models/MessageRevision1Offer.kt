/*
 * Moshi model of a revision-1 offer message whose content carries the SDP; all four fields are
 * required.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class MessageRevision1Offer (
    @Json(name = "revision")
    val revision: Revision,

    @Json(name = "timestamp")
    val timestamp: BigDecimal,

    @Json(name = "type")
    val type: Type,

    @Json(name = "content")
    val content: MessageRevision1OfferContent
) {
    enum class Revision(val value: String) {
        /**
         * Only the JSON string "1" maps to this constant, so Moshi rejects any other revision
         * value.
         */
        @Json(name = "1")
        _1("1")
    }

    enum class Type(val value: String) {
        @Json(name = "offer")
        offer("offer")
    }
}
