/*
 * Inherit passes the caller's flag through, while SecureOn and SecureOff force true and false
 * whatever the flag is.
 */
package unnamed

import androidx.compose.ui.window.SecureFlagPolicy

fun resolveSecureFlag(policy: SecureFlagPolicy, flag: Boolean): Boolean {
    return when (policy) {
        SecureFlagPolicy.Inherit -> flag
        SecureFlagPolicy.SecureOn -> true
        SecureFlagPolicy.SecureOff -> false
    }
}
