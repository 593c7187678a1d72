/*
 * Three consent states. Only Ideal carries a UserConsent, which may still be null;
 * AlreadyConsentReceived and Initial always report null.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent

sealed class ConsentState {

    abstract val consent: UserConsent?

    data object AlreadyConsentReceived : ConsentState() {
        override val consent: UserConsent?
            get() = null
    }

    data class Ideal(override val consent: UserConsent?) : ConsentState()

    data object Initial : ConsentState() {
        override val consent: UserConsent?
            get() = null
    }
}
