/*
 * Holds a value that is exposed as a FlowSource2 and changed through suspending transforms.
 */
package unnamed

interface DataHolder<T> {

    val data: FlowSource2<T>

    suspend fun update(transform: suspend (T) -> T): T
}
