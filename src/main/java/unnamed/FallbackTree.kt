/*
 * The call stack's log tree for release builds (HceLogConfig): only warnings and errors reach Android's
 * log, under the SDK's tag.
 */
package unnamed

import android.util.Log

class FallbackTree(private val tag: String) : LogTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?, params: Map<String, String>?) {
        if (priority < Log.WARN) return
        Log.println(priority, this.tag, if (t != null) "$message\n${Log.getStackTraceString(t)}" else message)
    }
}
