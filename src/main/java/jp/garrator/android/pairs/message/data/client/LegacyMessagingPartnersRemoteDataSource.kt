/*
 * Fetches one page of messaging partners from UserMatchApi2 by offset and limit, runs the call
 * through the ClientType error handling, and converts a successful response with
 * toMatchPaginationResult, which keeps the adviser entry.
 */
package jp.garrator.android.pairs.message.data.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.MatchingStatus
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.MatchPaginationResult
import unnamed.UserMatchApi2
import unnamed.toInt

class LegacyMessagingPartnersRemoteDataSource(
    private val api: UserMatchApi2,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetchMessagingPartners(
        offset: Int,
        limit: Int,
    ): Result<MatchPaginationResult> = runWithErrorHandling {
        // Results are sorted newest activity first and filtered to activated, matching partners
        // with the IN_MESSAGING status; offset and limit pass through unchanged, so the caller
        // drives paging.
        api.getUserMatches(
            offset = offset,
            limit = limit,
            sortBy = "latest_acted_at",
            sortOrder = "desc",
            forceFavorite = true.toInt(),
            enableOfficialChat = true.toInt(),
            postMatchStatus = MatchingStatus.IN_MESSAGING.status,
        )
    }.map { response ->
        response.toMatchPaginationResult()
    }

    companion object
}
