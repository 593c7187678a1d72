/*
 * Stand-in for the OneTrust consent SDK (com.onetrust.otpublishers.headless), which no registry here
 * serves. No consent service is reachable: startSDK reports failure, no consent view opens, no consent
 * event fires, and every SDK's consent status reads 0 (not consented).
 */
package com.onetrust.otpublishers.headless.Public.DataModel

class OTUXParams private constructor(val theme: String?) {
    class OTUXParamsBuilder private constructor() {
        private var theme: String? = null

        fun setOTSDKTheme(theme: String?) = apply { this.theme = theme }

        fun build() = OTUXParams(theme)

        companion object {
            @JvmStatic
            fun newInstance() = OTUXParamsBuilder()
        }
    }
}
