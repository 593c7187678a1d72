/*
 * Models a report category with an id, a label and how it is shown; fromType maps a display code
 * to its type, and a null or unmatched code yields Unknown.
 */
package jp.garrator.android.pairs.message.domain.bother

data class ToxicCategory internal constructor(val id: Id, val text: String, val displayType: DisplayType) {

    enum class DisplayType(val type: Int?) {
        RadioButton(1),
        FreeText(2),
        Unknown(null);

        companion object {
            fun fromType(type: Int?): DisplayType = DisplayType.values().find { it.type == type } ?: DisplayType.Unknown
        }
    }

    @JvmInline
    value class Id(val value: Long)

}
