/*
 * Maps filter strings to enum constants, falling back to Unknown.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

enum class GroupTalkFilterName(val filter: String) {
    Event("event"),
    Effect("effect"),
    Gift("gift"),
    Unknown("");

    companion object {
        fun fromFilter(filter: String): GroupTalkFilterName {
            // A linear match: "gift" gives Gift, while "gifts" matches nothing and gives Unknown.
            return values().firstOrNull { it.filter == filter } ?: Unknown
        }
    }
}
