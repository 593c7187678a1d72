/*
 * Keeps the current Context and notifies listeners when it is set. A listener added after a
 * Context exists is initialized with it immediately, so late listeners still receive it.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

internal class ContextHolder() {
    @Volatile
    private var contextValue: Context? = null
    private val listeners = CopyOnWriteArraySet<ContextInitializer>()

    val context: Context?
        get() = contextValue

    @Synchronized
    fun addListener(listener: ContextInitializer) {
        contextValue?.let { listener.initialize(it) }
        listeners.add(listener)
    }
    /**
     * Clearing does not notify listeners.
     */
    fun clearContext() {
        contextValue = null
    }

    @Synchronized
    fun setContext(context: Context) {
        contextValue = context
        listeners.forEach { it.initialize(context) }
    }

    fun removeListener(listener: ContextInitializer) {
        listeners.remove(listener)
    }
}
