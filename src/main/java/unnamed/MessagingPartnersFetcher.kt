/*
 * Contract for loading pages of messaging partners, either between optional min and max
 * latest_acted_at bounds or by offset and limit.
 */
package unnamed

interface MessagingPartnersFetcher {
    suspend fun fetchMessagingPartners(
        min: String? = null,
        max: String? = null,
    ): Result<MatchPaginationResult>

    suspend fun fetchPartnerPage(
        offset: Int,
        limit: Int,
    ): Result<MatchPaginationResult>
}
