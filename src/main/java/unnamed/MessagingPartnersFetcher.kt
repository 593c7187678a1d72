/*
 * Contract for loading pages of messaging partners, either by an optional cursor and query or by
 * offset and page number.
 */
package unnamed

interface MessagingPartnersFetcher {
    suspend fun fetchMessagingPartners(
        cursor: String? = null,
        query: String? = null,
    ): Result<PartnerPageResult>

    suspend fun fetchPartnerPage(
        offset: Int,
        page: Int,
    ): Result<PartnerPageResult>
}
