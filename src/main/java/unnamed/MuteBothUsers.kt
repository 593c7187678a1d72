/*
 * UI event carrying one session id; its hand-written equals, hashCode and toString depend only on
 * that id, so two events with the same id compare equal, as a data class would.
 */
package unnamed

/**
 * Mute both users.
 * @param hcePartnerSessionId The hce partner session id.
 */
class MuteBothUsers(
    val hcePartnerSessionId: String,
) : UiEventMarker {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MuteBothUsers) return false
        if (hcePartnerSessionId != other.hcePartnerSessionId) return false
        return true
    }

    override fun hashCode(): Int {
        return hcePartnerSessionId.hashCode()
    }

    override fun toString(): String {
        return "MuteBothUsers(hcePartnerSessionId=$hcePartnerSessionId)"
    }
}
