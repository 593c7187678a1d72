/*
 * Returns the digits for 1 to 99, "99+" above that, and an empty string otherwise.
 */
package unnamed

fun format(count: Int): String =
    when (count) {
        in 1..99 -> count.toString()
        in 100..Int.MAX_VALUE -> "99+"
        else -> ""  // 0以下が渡された場合
    }
