/*
 * Subclasses s with an optional parent; the S override returns false for every cause.
 */
package unnamed

import kotlinx.coroutines.r
import kotlinx.coroutines.s

internal class JobChildNonCancelling(parent: r?) : s(parent) {
    override fun S(cause: Throwable): Boolean {
        return false
    }
}
