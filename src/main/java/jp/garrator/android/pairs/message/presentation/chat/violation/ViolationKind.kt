/*
 * Describes the report categories that can be offered, each keyed by its ToxicCategory's id value,
 * either as a radio choice with its own selected flag or as free text.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation

internal sealed class ViolationKind {
    abstract val id: Long

    data class Radio(
        override val id: Long,
        val text: String,
        val isSelected: Boolean,
    ) : ViolationKind()

    data class FreeText(
        override val id: Long,
        val text: String,
    ) : ViolationKind()
}
