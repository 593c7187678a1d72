/*
 * Gives implementers a single read-only Lifecycle property to supply.
 */
package unnamed

import androidx.lifecycle.Lifecycle

/**
 * LifecycleOwner から取り出した Lifecycle を提供する IF
 */
interface LifecycleHolder {
    val lifecycle: Lifecycle
}
