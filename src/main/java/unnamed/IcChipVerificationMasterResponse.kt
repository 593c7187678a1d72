/*
 * Holds the two URLs decoded from the mynumber_* JSON keys; toRequest copies them unchanged into
 * an IcChipVerificationMaster.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IcChipVerificationMasterResponse(
    @SerialName("mynumber_forgot_password_url") val forgotPasswordUrl: String,
    @SerialName("mynumber_how_to_scan_url") val howToScanUrl: String,
) {
    fun toRequest(
    ): IcChipVerificationMaster {
        return IcChipVerificationMaster(
            forgotPasswordUrl = forgotPasswordUrl,
            howToScanUrl = howToScanUrl,
        )
    }
}
