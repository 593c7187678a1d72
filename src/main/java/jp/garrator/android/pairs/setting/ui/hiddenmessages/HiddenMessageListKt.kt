/*
 * Reports whether a list holds 20 or more entries: 20 gives true, 19 false.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

private fun isAtLimit(value: List<unnamed.HiddenMessage>): Boolean =
    value.size >= 20

internal fun isLimitReached(value: List<unnamed.HiddenMessage>): Boolean =
    isAtLimit(value)
