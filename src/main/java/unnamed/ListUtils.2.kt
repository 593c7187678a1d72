/*
 * Returns a new list with two elements exchanged; the receiver is untouched.
 */
package unnamed

/**
 * リストの要素を入れ替える
 *
 * @param indexA 入れ替え対象の要素のindex
 * @param indexB 入れ替え対象の要素のindex
 */
fun <T> List<T>.swap(indexA: Int, indexB: Int): List<T> = toMutableList().apply {
    // Reads use the original list, so overwriting indexA first is harmless.
    this[indexA] = this@swap[indexB]
    this[indexB] = this@swap[indexA]
}
