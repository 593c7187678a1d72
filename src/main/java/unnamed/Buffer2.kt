/*
 * Contract for a generic buffer: push, look up, rewind, clear and release.
 */
package unnamed

interface Buffer2<T> {
    fun getCursor(): CardStackSetting

    fun lookup(t: T): BufferEntry?

    fun rewind()

    fun push(t: T): T

    fun clear()

    fun isEmpty(): Boolean

    fun release()
}
