/*
 * A tree of the call stack's log (Logger2's forest): each line that Logger2 writes reaches every planted
 * tree with its priority (android.util.Log's levels), tag, text, throwable and, for events and reports,
 * the event's parameters.
 */
package unnamed

abstract class LogTree {
    abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?, params: Map<String, String>?)
}
