/*
 * Finds a continuation class's module name by chaining three reflective calls: Class.getModule,
 * Module.getDescriptor, then ModuleDescriptor.name. The Method handles are looked up once and
 * cached. A failed lookup caches the shared all-null fallback, which getModuleName recognises by
 * identity and turns into null.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/*
 * Looks up the Java module name of a continuation's class through reflection.
 * Returns null when the module API is unavailable.
 */
internal object CoroutineModuleNameResolver {
    /**
     * Null until the first getModuleName call, then either a full method set or
     * fallbackReflection.
     */
    private var cachedReflection: ReflectionMethods? = null
    private val fallbackReflection = ReflectionMethods(null, null, null)


    /**
     * Loads both module classes through the continuation's class loader, so the first continuation
     * passed decides where they are looked up.
     */
    private fun loadReflection(impl: BaseContinuationImpl): ReflectionMethods {
        return try {
            val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
            val getDescriptorMethod =
                impl.javaClass.classLoader.loadClass("java.lang.Module").getDeclaredMethod("getDescriptor")
            val getNameMethod = impl.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name")

            ReflectionMethods(
                getModuleMethod = getModuleMethod,
                getDescriptorMethod = getDescriptorMethod,
                getNameMethod = getNameMethod
            ).also { cachedReflection = it }
        } catch (e: Exception) {
            // Any portion of the lookup failed. Return a fallback instance with all methods set to null,
            // and cache it to avoid further attempts.
            fallbackReflection.also { cachedReflection = it }
        }
    }

    /**
     * Returns null when reflection failed, when any invoke returns null, or when the name is not a
     * String.
     */
    fun getModuleName(continuation: BaseContinuationImpl): String? {
        // Load the reflective lookups one time.
        val reflection = cachedReflection ?: loadReflection(continuation)
        // If any part of the reflective lookup failed, bail.
        if (reflection === fallbackReflection) return null

        // Get the module of the continuation's class
        val getModule = reflection.getModuleMethod ?: return null
        // getModule is an instance method of Class, so the receiver is the continuation's Class
        // object.
        val module = getModule.invoke(continuation.javaClass) ?: return null

        // Get the module's descriptor
        val getDescriptor = reflection.getDescriptorMethod ?: return null
        val descriptor = getDescriptor.invoke(module) ?: return null

        // Get the descriptor's name
        val getName = reflection.getNameMethod
        val name = getName?.invoke(descriptor) as? String

        return name
    }

    private class ReflectionMethods(
        val getModuleMethod: Method?,
        val getDescriptorMethod: Method?,
        val getNameMethod: Method?,
    )
}
