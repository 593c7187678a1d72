/*
 * Maps a string feeling id to its enum entry, falling back to None whenever no entry's rawId
 * matches the given id.
 */
package jp.garrator.android.pairs.prompt.domain.model

enum class PromptFeelingType(
    val rawId: String,
) {
    None(""),
    Thoughts("thoughts"),
    Altruism("altruism"),
    Generosity("generosity"),
    Actions("actions"),
    ;

    companion object {

        fun fromRawId(id: String): PromptFeelingType = entries.firstOrNull { it.rawId == id } ?: None
    }
}
