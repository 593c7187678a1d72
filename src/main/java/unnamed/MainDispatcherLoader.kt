/*
 * Picks the main dispatcher once, when the object first initializes, from the
 * MainDispatcherFactory services with the highest loadPriority.
 */
package unnamed

import java.util.ServiceLoader

@PublishedApi
internal object MainDispatcherLoader {

    init {
        // The property is read, but its value does not affect how factories are loaded
        systemProp("kotlinx.coroutines.fast.service.loader", true)
    }

    /**
     * Property initializers run after the init block above, in declaration order.
     */
    @JvmField
    val dispatcher: MainDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainDispatcher {
        return try {
            val factories = ServiceLoader.load(MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader)
                .iterator().asSequence().toList()
            // The winner gets the full list. createMissingDispatcher is used if there are no
            // factories or the winner returns null.
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            // Service loader can throw an exception as well
            createMissingDispatcher(e)
        }
    }
}
