/*
 * Describes the report categories that can be offered, each keyed by a ToxicCategory, either as a
 * radio choice with its own selected flag or as free text.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation

import jp.garrator.android.pairs.message.domain.bother.ToxicCategory

internal sealed class ViolationKind {
    abstract val id: ToxicCategory

    data class Radio(
        override val id: ToxicCategory,
        val text: String,
        val isSelected: Boolean,
    ) : ViolationKind()

    data class FreeText(
        override val id: ToxicCategory,
        val text: String,
    ) : ViolationKind()
}
