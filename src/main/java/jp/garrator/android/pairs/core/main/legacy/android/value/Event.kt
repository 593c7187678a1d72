/*
 * An event record serialized with the JSON keys name, ts, user and attributes. create builds one
 * from a name, a timestamp, a Me and a screen name.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

// The record under the name EventParameter's parts use
typealias Event2 = Event

@Serializable
data class Event(
    @SerialName("name") val eventName: String,
    @SerialName("ts") val timeStamp: Long,
    @SerialName("user") val me: EventMe,
    @SerialName("attributes") var attr: EventAttributes
) {
    /**
     * Encodes the event to a JSON string and parses it back, which gives a JsonElement tree keyed
     * by the SerialName values.
     */
    fun encode(): JsonElement =
        Json.parseToJsonElement(Json.encodeToString(serializer(), this))

    // The attributes under the names EventParameter's parts use
    var attributes: EventAttributes
        get() = attr
        set(value) {
            attr = value
        }
    var eu: EventAttributes
        get() = attr
        set(value) {
            attr = value
        }

    // The record as one JSON line, for AnalyticsLogHandler's batch
    fun toJson(): String = Json.encodeToString(serializer(), this)

    companion object {
        // Wraps me with EventMe.create and starts the attributes with only screen set. attr is a
        // var, so it can be replaced later.
        fun create(eventName: String, timestamp: Long, me: Me, screenName: String) = Event(
            eventName = eventName,
            timeStamp = timestamp,
            me = EventMe.fromMe(me),
            attr = EventAttributes(
                screen = screenName
            )
        )

        // The same, in the argument names EventParameter's base classes pass
        fun create(eventName: String, me: Me, screenTag: String, timestamp: Long) =
            create(eventName, timestamp, me, screenTag)
    }
}
