/*
 * Holds the external URL settings for IC chip verification, and toUrlPair keeps the two URLs and
 * drops the id.
 */
package unnamed

data class IcChipVerificationExternalUrlsMaster(
    val id: Long,
    val forgotPasswordUrl: String,
    val howToScanUrl: String
) {
    fun toUrlPair(): IcChipVerificationMaster {
        return IcChipVerificationMaster(
            forgotPasswordUrl,
            howToScanUrl
        )
    }
}
