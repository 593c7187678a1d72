/*
 * Describes a named factory with an order value that builds a MainDispatcher from the list of all
 * factories, and may throw reflection errors while doing so.
 */
package unnamed

import java.lang.reflect.InvocationTargetException

interface PluginFactory {

    fun getName(): String?
    fun getOrder(): Int
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun instantiate(dispatchers: List<PluginFactory>): MainDispatcher

}
