/*
 * Maps stream event names to constants.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import kotlinx.serialization.Serializable

@Serializable
enum class GroupTalkStreamEventType(val eventName: String) {
    StartTalk("start_talk"),
    ExtendTalk("extend_talk"),
    Effect("effect"),
    Unknown("");

    companion object {
        fun fromEventName(eventName: String): GroupTalkStreamEventType {
            // A name that matches no constant falls back to Unknown instead of throwing.
            return values().firstOrNull { it.eventName == eventName } ?: Unknown
        }
    }
}
