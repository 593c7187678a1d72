/*
 * Gives static entry points that pass Kotlin function, class, property and lambda references to
 * one shared factory. The factory is chosen once, when the object initializes. If the full
 * reflection implementation loads and instantiates, it is used; otherwise a plain l73 instance is
 * used. Every method only delegates, so results depend entirely on which factory was picked.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2

object j73 {
    private val factory: l73

    private val emptyKClassArray: Array<cx1>

    init {
        var loaded: l73? = null
        // Without the full reflection implementation on the classpath the default factory is used
        try {
            // newInstance needs an accessible no-argument constructor, and the cast fails if the
            // loaded class is not an l73.
            loaded = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as l73
        } catch (ex: ClassCastException) {
        } catch (ex: ClassNotFoundException) {
        } catch (ex: InstantiationException) {
        } catch (ex: IllegalAccessException) {
        }
        // Each caught failure leaves loaded null, so these cases fall back to the default factory
        // instead of failing initialization.
        factory = loaded ?: l73()
        emptyKClassArray = emptyArray()
    }

    @JvmStatic
    fun a(reference: FunctionReference): fx1? {
        return factory.a(reference)
    }

    @JvmStatic
    fun b(jClass: Class<*>): cx1? {
        return factory.b(jClass)
    }

    @JvmStatic
    fun c(jClass: Class<*>): ex1? {
        return factory.c(jClass, "")
    }

    @JvmStatic
    fun d(p: MutablePropertyReference0): mx1? {
        return factory.d(p)
    }

    @JvmStatic
    fun e(p: MutablePropertyReference1): nx1? {
        return factory.e(p)
    }

    @JvmStatic
    fun f(p: PropertyReference0): rx1? {
        return factory.f(p)
    }

    @JvmStatic
    fun g(p: PropertyReference1): sx1? {
        return factory.g(p)
    }

    @JvmStatic
    fun h(p: PropertyReference2): tx1? {
        return factory.h(p)
    }

    @JvmStatic
    fun i(kFunction: zS0): String? {
        return factory.i(kFunction)
    }

    @JvmStatic
    fun j(lambda: Lambda): String? {
        return factory.j(lambda)
    }
}
