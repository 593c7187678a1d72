/*
 * Fetches matching partners from UserMatchApi4 using min and max cursors rather than an offset,
 * and converts a successful response with toPartnerPaginationResult. Kotlin's Result.map leaves a failure
 * from runWithErrorHandling unchanged.
 */
package jp.garrator.android.pairs.message.data.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.MatchingStatus
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.MatchPaginationResult
import unnamed.UserMatchApi4
import unnamed.toInt

class MatchingPartnersRemoteDataSource(
    private val api: UserMatchApi4,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetchMatchingPartners(
        min: String?,
        max: String?,
        forceActive: Boolean,
    ): Result<MatchPaginationResult> = runWithErrorHandling {
        // The page size is fixed at 20. Activated follows forceActive, matching is always set, and
        // only the IN_MATCHING status is requested, newest activity first.
        api.searchUserMatches(
            limit = 20,
            min = min,
            max = max,
            sortBy = "latest_acted_at",
            sortOrder = "desc",
            forceActive = forceActive.toInt(),
            forceFavorite = true.toInt(),
            postMatchStatus = MatchingStatus.IN_MATCHING.status,
        )
    }.map { response ->
        response.toPartnerPaginationResult()
    }

    companion object
}
