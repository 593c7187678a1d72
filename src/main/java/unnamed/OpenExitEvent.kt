/*
 * UI event carrying a message, with equality and hashing based only on the message, so two events
 * with the same text compare equal.
 */
package unnamed

class OpenExitEvent(
    val message: String,
) : UiEventMarker {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenExitEvent) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "OpenExit(message=$message)"
    }
}
