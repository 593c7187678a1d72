/*
 * Narrows ComposeState's value to a writable property for holders that allow updates.
 */
package unnamed

internal interface MutableStateHolder<T> : ComposeState<T> {
    override var value: T
}
