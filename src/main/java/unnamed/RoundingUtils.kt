/*
 * Rounds an integer up to a multiple by adding multiple minus one before truncating division.
 */
package unnamed

/**
 * 指定された倍数に対して値を切り上げる。
 * [multiple] が 0 のときは 0 を返す。
 *
 * 例:
 *  roundUpToMultiple(17, 4)  == 20
 *  roundUpToMultiple(20, 4)  == 20
 *  roundUpToMultiple(1, 10)  == 10
 */
fun roundUpToMultiple(value: Int, multiple: Int): Int {
    if (multiple == 0) return 0
    // For 21 and 4: (21 + 3) / 4 = 6, and 6 * 4 = 24.
    return ((value + multiple - 1) / multiple) * multiple
}
