/*
 * Records objects whose code threw once enable() has run, keeping them in a weak-keyed set that
 * isProtected checks, and passes each throwable on for reporting and to throwOnMainThread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    private var enabled = false
    /**
     * Backed by a WeakHashMap, so an entry disappears once its object is otherwise unreachable.
     */
    private val protectedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    val isEnabled: Boolean
        get() = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun isProtected(o: Any): Boolean {
        return protectedObjects.contains(o)
    }

    @JvmStatic
    fun protectCrash(e: Throwable?, o: Any) {
        if (!enabled) return
        protectedObjects.add(o)
        if (FacebookSdk.p()) {
            ExceptionReporter.report(e)
            InstrumentData.a.b(e, InstrumentData.Type.CrashShield).g()
        }
        throwOnMainThread(e)
    }

    @JvmStatic
    fun throwOnMainThread(e: Throwable?) {
        if (isEnabled) {
            Handler(Looper.getMainLooper()).post { throw RuntimeException(e) }
        }
    }
}
