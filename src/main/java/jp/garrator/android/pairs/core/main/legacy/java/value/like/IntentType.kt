/*
 * Maps a raw string onto a matching IntentType constant, and any string that matches none resolves
 * to Unknown.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value.like

enum class IntentType(val type: String) {
    Community("community"),
    Fit("fit"),

    Unknown("unknown");

    companion object {
        fun fromType(
            type: String
        ): IntentType {
            return values()
                .find { it.type == type }
                ?: Unknown
        }
    }
}
