/*
 * Fetches messaging partners from UserMatchApi3 using min and max cursors and turns a successful
 * response into messaging partners. It is the messaging counterpart of the cursor-based matching
 * source.
 */
package jp.garrator.android.pairs.message.data.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.MatchingStatus
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.MatchPaginationResult
import unnamed.UserMatchApi3
import unnamed.toInt

class MessagingPartnersRemoteDataSource(
    private val api: UserMatchApi3,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * Here forceActive comes first, unlike in fetchMatchingPartners, so callers passing arguments
     * by position must keep this order.
     */
    suspend fun fetchMessagingPartners(
        forceActive: Boolean,
        min: String?,
        max: String?,
    ): Result<MatchPaginationResult> = runWithErrorHandling {
        // This differs from the matching query only in also asking for the official (adviser) chat
        // and in filtering for IN_MESSAGING. The page size is fixed at 20, and a null min or max goes
        // straight to the API.
        api.fetchUserMatches(
            limit = 20,
            min = min,
            max = max,
            sortBy = "latest_acted_at",
            sortOrder = "desc",
            forceActive = forceActive.toInt(),
            forceFavorite = true.toInt(),
            enableOfficialChat = true.toInt(),
            postMatchStatus = MatchingStatus.IN_MESSAGING.status,
        )
    }.map { response ->
        response.toMatchPaginationResult()
    }

    companion object
}
