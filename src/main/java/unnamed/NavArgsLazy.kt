/*
 * Lazily builds a NavArgs instance by reflectively calling the args class's fromBundle method on
 * the Bundle from argumentProducer. The looked-up Method is cached in a shared map keyed by class,
 * and the resulting args are cached per instance.
 */
package unnamed

import android.os.Bundle

class NavArgsLazy<Args: NavArgs>(
    private val navArgsClass: KClassRef<Args>,
    private val argumentProducer: () -> Bundle,
) : Lazy<Args> {
    private var cachedArgs: Args? = null

    override val value: Args
        get() {
            var args = cachedArgs
            // The producer and reflection run only on the first read. Later reads return
            // cachedArgs, and isInitialized reports true from then on.
            if (args == null) {
                val argsBundle = argumentProducer()
                val method = BundleReflectionCache.methodCache.getOrPut(navArgsClass) {
                    ClassMapping.toJavaClass(navArgsClass).getMethod(
                        "fromBundle",
                        *BundleReflectionCache.bundleParameterTypes
                    )
                }
                @Suppress("UNCHECKED_CAST")
                args = method.invoke(null, argsBundle) as Args
                cachedArgs = args
                return args
            } else {
                return args
            }
        }

    override fun isInitialized(): Boolean = cachedArgs != null
}
