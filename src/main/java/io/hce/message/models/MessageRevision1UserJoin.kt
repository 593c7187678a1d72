/*
 * Models a revision-1 "joined" message, which Moshi reads and writes under the JSON key named in
 * each @Json annotation.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

data class MessageRevision1UserJoin(
    @Json(name = "revision") val revision: Revision,
    @Json(name = "timestamp") val timestamp: BigDecimal,
    @Json(name = "type") val type: Type,
    @Json(name = "content") val content: MessageRevision1UserJoinContent
) {
    /**
     * Only revision "1" has a constant, so Moshi rejects any other value when decoding.
     */
    enum class Revision(val value: String) {
        @Json(name = "1") _1("1");
    }
    enum class Type(val value: String) {
        @Json(name = "joined") joined("joined");
    }
}
