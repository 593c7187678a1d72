/*
 * Builds a serializable request body that carries a single event name under the key event_name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.android.app.inappcom.data.model.request.EventBody")
class EventBody(
    @SerialName("event_name")
    val eventName: String,
) {
    /**
     * Equality and the hash depend only on eventName, so two bodies with the same name compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventBody) return false

        if (eventName != other.eventName) return false

        return true
    }

    override fun hashCode(): Int {
        return eventName.hashCode()
    }

    override fun toString(): String {
        return "EventBody(eventName=$eventName)"
    }
}
