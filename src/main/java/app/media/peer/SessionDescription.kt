/*
 * Holds an SDP type together with its text; toWireFormat lowercases the type name, so PRANSWER
 * becomes "pranswer".
 */
package app.media.peer

import java.util.Locale

/**
 * A class encapsulating an SDP description.
 */
data class SessionDescription2(val type: SdpType, val description: String) {
    enum class SdpType {
        OFFER,
        PRANSWER,
        ANSWER,
        ROLLBACK;

        fun toWireFormat(): String {
            return name.lowercase(Locale.US)
        }
    }
}
