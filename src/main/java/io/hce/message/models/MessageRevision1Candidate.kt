/*
 * Holds the revision 1 'candidate' message for Moshi, wrapping a timestamp and candidate content
 * under fixed revision and type tags.
 */
package io.hce.message.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Revision 1 message 'candidate'
 *
 */
data class MessageRevision1Candidate(

    @Json(name = "revision")
    val revision: Revision,

    @Json(name = "timestamp")
    val timestamp: BigDecimal,

    @Json(name = "type")
    val type: Type,

    @Json(name = "content")
    val content: MessageRevision1CandidateContent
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
     * Values: candidate
     */
    enum class Type(val value: String) {

        /**
         * The constant keeps the lowercase wire spelling; JSON binding goes by the annotation, not
         * by the name.
         */
        @Json(name = "candidate")
        candidate("candidate");
    }

}
