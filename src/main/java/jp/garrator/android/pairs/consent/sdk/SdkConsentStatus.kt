/*
 * Turns OneTrust's integer consent codes into an on or off decision for each library.
 */
package jp.garrator.android.pairs.consent.sdk

enum class SdkConsentStatus(val id: Int) {
    Allowed(1) {
        override val isEnabled = true
    },
    NotAllowed(0) {
        override val isEnabled = false
    },
    NotCollected(-1) {
        override val isEnabled = true
    };
    abstract val isEnabled: Boolean

    companion object {
        /**
         * Only code 0 disables a library; 1, -1 and any unknown code all count as enabled.
         */
        fun fromId(id: Int) = entries.firstOrNull { it.id == id } ?: NotCollected
    }
}
