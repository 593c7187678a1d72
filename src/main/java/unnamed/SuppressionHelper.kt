/*
 * Calls Throwable's suppressed-exception methods through reflection. The lookup runs once, on
 * first use of the cache object. When a method is absent, callers get a no-op or an empty list
 * instead. The members are open so that subclasses can replace this behaviour.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.random.Random

internal open class SuppressionHelper {
  // Throwable's suppression methods, looked up by reflection; null when not available.
  private object ReflectionCache {
    @JvmField
    val addSuppressedMethod: Method?
    @JvmField
    val getSuppressedMethod: Method?

    init {
      // methods lists only public members, inherited ones included.
      val candidateMethods = Throwable::class.java.methods
      // Requiring a single Throwable parameter picks out the one-argument addSuppressed overload.
      addSuppressedMethod = candidateMethods.firstOrNull {
        it.name == "addSuppressed" &&
            it.parameterTypes.singleOrNull() == Throwable::class.java
      }
      getSuppressedMethod = candidateMethods.firstOrNull {
        it.name == "getSuppressed"
      }
    }
  }

  open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
    ReflectionCache.addSuppressedMethod
        ?.invoke(cause, exception)
  }

  open fun createRandom(): Random = lI0()

  @Suppress("UNCHECKED_CAST")
  open fun getSuppressedSafely(exception: Throwable): List<Throwable> {
    val suppressed = ReflectionCache.getSuppressedMethod
        ?.invoke(exception) as Array<Throwable>?
    return suppressed?.asList() ?: emptyList()
  }
}
