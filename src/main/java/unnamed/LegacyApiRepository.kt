/*
 * Forwards partner-status flow requests unchanged to LegacyClient, passing the filter flag
 * straight through.
 */
package unnamed

class LegacyApiRepository(
    private val legacyClient: LegacyClient,
) {
    fun getPartnerFlow(): Single<PrivateModeStatus> = legacyClient.getPartnerFlow()
    fun getFilteredPartnerFlow(isOnlyVideoCallFiltered: Boolean): Single<PrivateModeStatus> =
        legacyClient.getFilteredPartnerFlow(isOnlyVideoCallFiltered)
}
