/*
 * Forwards partner-status flow requests unchanged to LegacyClient, passing the filter flag
 * straight through.
 */
package unnamed

class LegacyApiRepository(
    private val legacyClient: LegacyClient,
) {
    fun getPartnerFlow(): tM3<PrivateModeStatus> = legacyClient.getPartnerFlow()
    fun getFilteredPartnerFlow(isOnlyVideoCallFiltered: Boolean): tM3<PrivateModeStatus> =
        legacyClient.getFilteredPartnerFlow(isOnlyVideoCallFiltered)
}
