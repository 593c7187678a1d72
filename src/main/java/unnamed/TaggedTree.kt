/*
 * The call stack's log tree for development and debug builds (HceLogConfig): writes each line of at
 * least minPriority to Android's log under its tag, which appendTagPostfix can change (the beta zone).
 */
package unnamed

import android.util.Log

class TaggedTree(private val minPriority: Int = Log.VERBOSE, private var tag: String = "HceCall") : LogTree() {

    fun updateTag(tag: String) {
        this.tag = tag
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?, params: Map<String, String>?) {
        if (priority < minPriority) return
        Log.println(priority, this.tag, if (t != null) "$message\n${Log.getStackTraceString(t)}" else message)
    }
}
