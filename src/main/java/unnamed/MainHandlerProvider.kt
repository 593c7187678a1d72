/*
 * Builds Handlers on a Looper, optionally asynchronous, and wraps them as DelayingDispatcher
 * through DispatchedMarker. The main-looper dispatcher is built once, with an async handler, when
 * the object first loads.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandlerProvider {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Null when building the handler or the dispatcher throws during initialisation, so readers
     * must check for null.
     */
    @JvmField
    val mainDispatcher: DelayingDispatcher? = try {
        DispatchedMarker(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT < 28) {
                // Before API 28 an async handler is only reachable through the hidden constructor
                val declaredConstructor: Constructor<Handler> = try {
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                } catch (e: NoSuchMethodException) {
                    // Without the hidden constructor the result is an ordinary, non-async Handler
                    // on the same looper.
                    return Handler(looper)
                }
                return declaredConstructor.newInstance(looper, null, true)
            }
            // API 28 and later use the static createAsync factory, invoked reflectively with a
            // null receiver.
            val result = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
            return result as Handler
        }
        return Handler(looper)
    }

    @JvmStatic
    fun createDispatcher(handler: Handler, name: String?): DelayingDispatcher {
        return DispatchedMarker(handler, name)
    }
}
