package jp.garrator.android.pairs.core.main.legacy.android.entity

/**
 * 希望プロフィール内容のタイプ
 */
enum class DesireProfileDataType(val type: String) {
    LIST("list"),
    RANGE("range");

    companion object {

        /**
         * The match is exact and case-sensitive: "range" gives RANGE, while an unknown string
         * makes first() throw NoSuchElementException.
         */
        fun fromType(type: String): DesireProfileDataType = values().first { it.type == type }
    }
}
