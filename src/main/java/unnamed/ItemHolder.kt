/*
 * Exposes an observable detail item alongside its read and its write.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ItemHolder<T> {
    /** 詳細の状態 */
    val itemState: Flow<T>

    /** 詳細の状態の値の更新や取得 */
    fun getItem(): T

    fun setItem(item: T)
}
