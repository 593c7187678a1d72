/*
 * Wraps the SDP text as the content of an offer message.
 */
package io.hce.message.models

import com.squareup.moshi.Json

data class MessageRevision1OfferContent (
    @Json(name = "sdp")
    val sdp: String
)
