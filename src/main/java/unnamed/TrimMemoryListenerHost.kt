/*
 * Interface for registering and unregistering callbacks on trim-memory events.
 */
package unnamed

interface TrimMemoryListenerHost {
    fun addOnTrimMemoryListener(listener: TrimMemoryCallback<Int>);

    fun removeOnTrimMemoryListener(listener: TrimMemoryCallback<Int>);
}
