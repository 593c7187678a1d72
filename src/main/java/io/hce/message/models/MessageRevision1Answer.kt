/*
 * Moshi model of a revision-1 answer message whose content carries the SDP, the reply to a
 * MessageRevision1Offer; all four fields are required.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class MessageRevision1Answer (
    @Json(name = "revision")
    val revision: MessageRevision1Offer.Revision,

    @Json(name = "timestamp")
    val timestamp: BigDecimal,

    @Json(name = "type")
    val type: Type,

    @Json(name = "content")
    val content: MessageRevision1OfferContent
) {
    enum class Type(val value: String) {
        @Json(name = "answer")
        answer("answer")
    }
}
