/*
 * Fetches matching partners from UserMatchApi4 using min and max cursors rather than an offset,
 * and converts a successful response with toMatchingPartners. Kotlin's Result.map leaves a failure
 * from runWithErrorHandling unchanged.
 */
package jp.garrator.android.pairs.message.data.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.MatchingStatus
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.MatchPaginationResult
import unnamed.UserMatchApi4
import unnamed.asInt

class MatchingPartnersRemoteDataSource(
    private val api: UserMatchApi4,
    override val errorHandler: ExceptionMapper,
) : ClientType {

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
            sort = "latest_acted_at",
            order = "desc",
            activated = forceActive.asInt,
            matching = true.asInt,
            matchStatusList = MatchingStatus.IN_MATCHING.status,
        )
    }.map { response ->
        response.toMatchingPartners()
    }

    companion object
}
