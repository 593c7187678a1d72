/*
 * Deferred value that is completed with a value or an error, each call returning a Boolean.
 */
package unnamed

interface SendChannel3<T> : DeferredValue<T> {
    public fun onError(throwable: Throwable): Boolean

    public fun onSuccess(value: T): Boolean

}
