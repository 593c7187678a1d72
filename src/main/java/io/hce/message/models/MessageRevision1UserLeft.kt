/*
 * Models a revision-1 "left" message with the same revision, timestamp, type and content fields as
 * the join message.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class MessageRevision1UserLeft(
    @Json(name = "revision") val revision: Revision,
    @Json(name = "timestamp") val timestamp: BigDecimal,
    @Json(name = "type") val type: Type,
    @Json(name = "content") val content: MessageRevision1UserLeftContent
) {
    enum class Revision(val value: String) {
        @Json(name = "1") _1("1");
    }
    /**
     * The single constant fixes type to "left".
     */
    enum class Type(val value: String) {
        @Json(name = "left") left("left");
    }
}
