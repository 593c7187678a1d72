/*
 * Enum with two values reporting whether an alarm was set.
 */
package jp.garrator.android.pairs.boost.value

enum class BoostAlarmSetResult {
    NOT_SET,
    SET,
}
