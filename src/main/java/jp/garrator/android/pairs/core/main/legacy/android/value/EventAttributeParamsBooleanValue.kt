/*
 * fromBoolean maps true to TRUE and false to FALSE; the tag is the uppercase constant name, not
 * the lowercase text of Kotlin's Boolean toString.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

/**
 * Event を送る際のアトリビュートにブーリアン値を付与いたします。
 */
enum class EventAttributeParamsBooleanValue(val tag: String) {
    TRUE(tag = "TRUE"),
    FALSE(tag = "FALSE");

    companion object {
        fun fromBoolean(value: Boolean): EventAttributeParamsBooleanValue {
            return if (value) {
                TRUE
            } else {
                FALSE
            }
        }

        // fromBoolean under the names EventParameter's parts call
        fun create(value: Boolean) = fromBoolean(value)
        fun of(value: Boolean) = fromBoolean(value)
        fun from(value: Boolean) = fromBoolean(value)
    }
}
