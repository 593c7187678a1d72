/*
 * Describes a home page entry with an id, a title and a type, where each type maps to a fixed raw
 * string.
 */
package jp.garrator.android.pairs.system.domain.model

class HomePage(val id: String, val title: String, val type: Type) {
    enum class Type(
        private val rawValue: String
    ) {
        Pickup("pickup"),
        SearchGrouping("search_group"),
        SearchNormal("search_normal"),
        RealMind("real_mind"),
        Community("mytag"),
        ShotDate("shot_date"),
        GroupTalk("group_talk"),
        WebView("web_view"),
        Prompt("prompt"),
        Unknown("unknown");

        companion object {
            /**
             * Searches the entries in order for an exact, case-sensitive match, so "mytag" gives
             * Community, while an unmatched string returns Unknown instead of throwing.
             */
            fun fromRawValue(targetRawValue: String): Type {
                return Type.entries.find {
                    it.rawValue == targetRawValue
                } ?: Unknown
            }
        }
    }
}
