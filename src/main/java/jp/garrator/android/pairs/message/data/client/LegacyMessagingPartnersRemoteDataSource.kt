/*
 * Fetches one page of messaging partners from UserMatchApi2 by offset and limit, runs the call
 * through the ClientType error handling, and converts a successful response with
 * toMessagingPartners.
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
    override val errorHandler: ExceptionMapper,
) : ClientType {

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
            sort = "latest_acted_at",
            order = "desc",
            activated = true.toInt(),
            matching = true.toInt(),
            matchStatusList = MatchingStatus.IN_MESSAGING.status,
        )
    }.map { response ->
        response.toMessagingPartners()
    }

    companion object
}
