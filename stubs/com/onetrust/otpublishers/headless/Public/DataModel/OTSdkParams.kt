/*
 * Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves. No consent service is reachable: startSDK reports failure, no consent view opens, no consent
 * event fires, and every SDK's consent status reads 0 (not consented).
 */
package com.onetrust.otpublishers.headless.Public.DataModel

class OTSdkParams private constructor(val countryCode: String?) {
    class SdkParamsBuilder private constructor() {
        private var countryCode: String? = null

        fun setOTCountryCode(countryCode: String?) = apply { this.countryCode = countryCode }

        fun build() = OTSdkParams(countryCode)

        companion object {
            @JvmStatic
            fun newInstance() = SdkParamsBuilder()
        }
    }
}
