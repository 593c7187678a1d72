/*
 * Feature check that reports enabled on every call.
 */
package unnamed

object AlwaysEnabledFlag {

    fun isEnabled(): Boolean {
        return true
    }
}
