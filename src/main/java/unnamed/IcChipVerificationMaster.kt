/*
 * Holds the forgot-password URL and the how-to-scan URL as one value; the empty companion allows
 * extensions on the type.
 */
package unnamed

data class IcChipVerificationMaster(
    val forgotPasswordUrl: String,
    val howToScanUrl: String
) {
    companion object
}
