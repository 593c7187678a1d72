/*
 * Acts as a coroutine exception handler that forwards each exception to the platform's
 * uncaught-exception pre-handler, found once by reflection and cached.
 */
package unnamed

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ThreadPreHandlerExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key)
  , CoroutineExceptionHandler {

  /**
   * The object itself serves as a "not looked up yet" marker; after the first lookup this holds
   * either the Method or null.
   */
  @Volatile
  private var _preHandler: Any? = this

  /**
   * Returns `getUncaughtExceptionPreHandler` function from [Thread] if its available.
   */
  private fun findPreHandler(): Method? {
    val value = _preHandler
    if (value !== this) {
      return value as Method?
    }
    try {
      val preHandlerMethod = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
      // A method that exists but is not public and static is cached as null, just like a failed
      // lookup.
      val result = preHandlerMethod.takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
      _preHandler = result
      return result
    } catch (t: Throwable) {
      _preHandler = null // don't try to lookup again, not found
      return null
    }
  }

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    // Only API levels 26 and 27 are handled; on every other level the exception is dropped here.
    if (Build.VERSION.SDK_INT in 26 until 28) {
      findPreHandler()?.invoke(null)?.let { handler ->
        if (handler is Thread.UncaughtExceptionHandler) {
          handler.uncaughtException(Thread.currentThread(), exception)
        }
      }
    }
  }
}
