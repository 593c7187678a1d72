/*
 * Maps the integer source type of a message to a constant, with 0 as UNKNOWN.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

/**
 * メッセージのソース種別
 */
enum class MessageSourceType(val sourceType: Int) {
    Message(1),
    LikeMessage(2),
    LookMessage(3),
    UNKNOWN(0),
    ;

    companion object {
        /**
         * Any unmatched code, such as 5 or -1, gives UNKNOWN, so the result is never null.
         */
        fun fromSourceType(sourceType: Int): MessageSourceType {
            return MessageSourceType.entries.firstOrNull { it.sourceType == sourceType } ?: UNKNOWN
        }
    }
}
