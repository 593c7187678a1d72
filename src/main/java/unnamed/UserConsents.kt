/*
 * Groups a list of consents. allCanSilentConsent is true only when every consent allows silent
 * consent, and it is also true for an empty list.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent

data class UserConsents(
    val consents: List<UserConsent>
) {
    val allCanSilentConsent: Boolean
        get() = consents.all { it.canSilentConsent }
}
