/*
 * Copies a list into an ImmutableList of exactly count entries, truncating or padding with null:
 * for example, [a, b] with count 4 gives [a, b, null, null].
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * 指定したインデックスまでの[ImmutableList]を生成して返す。
 *
 * 指定したindex範囲外の要素はnullなので注意。
 * インデックスを上記の前提に基づいて指定するようにすること。
 */
fun <T> List<T?>.takeElementsOrNull(count: Int): ImmutableList<T?> {
    val list = ArrayList<T?>()
    for (i in 0 until count) {
        list.add(getOrNull(i))
    }
    return list.toImmutableList()
}
