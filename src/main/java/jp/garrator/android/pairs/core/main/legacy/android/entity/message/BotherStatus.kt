/*
 * Maps integer type codes 1 to 3 onto bother statuses; Unknown carries none.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.message

enum class BotherStatus(val type: Int?) {
    NoAction(1),
    Reported(2),
    NotReported(3),
    Unknown(null),
    ;

    companion object {
        // Falls back to Unknown when no status carries the given type
        fun fromType(type: Int) =
            values().find { it.type == type }
                ?: Unknown
    }
}
