/*
 * Contract for argument objects that can be written into a Bundle and that carry an integer code.
 */
package unnamed

import android.os.Bundle

interface BundleArgs {
    fun toBundle(): Bundle
    val code: Int
}
