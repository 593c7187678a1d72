/*
 * Maps resource kinds to their string codes; fromValue throws NoSuchElementException for an
 * unknown code.
 */
package jp.garrator.android.pairs.core.main.Resource

enum class ResourceType(
    val value: String,
) {
    Stamp("stamp"),
    GroupTalkReaction("group_talk_reaction"),
    ;
    companion object {
        fun fromValue(value: String): ResourceType =
            ResourceType.values().first { it.value == value }
    }
}
