package unnamed

import java.lang.ref.WeakReference

/**
 * Holds its value only weakly, so get() returns null once it is collected.
 */
class WeakValue<V : Any>(referent: V) : WeakReference<V>(referent)
