/*
 * Process-wide map from wake lock to tag that never keeps a lock alive.
 */
package unnamed

import android.os.PowerManager
import java.util.WeakHashMap

/**
 * Stores wake lock tags outside the [PowerManager.WakeLock] object using weak references.
 */
internal object WakeLockTagRegistry {

  val tags = WeakHashMap<PowerManager.WakeLock, String>()
}
