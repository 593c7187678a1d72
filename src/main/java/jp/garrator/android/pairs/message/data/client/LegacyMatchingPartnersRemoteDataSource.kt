/*
 * Fetches one page of matched partners from UserMatchApi. The query is fixed to the in-matching
 * participation status, ordered by latest_acted_at descending, with two flags sent as
 * BoolToInt-converted true. The runSafely result is mapped to partner components only on success,
 * because Result.map leaves a failure untouched.
 */
package jp.garrator.android.pairs.message.data.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.MatchingStatus
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.BoolToInt
import unnamed.ExceptionMapper
import unnamed.MatchPaginationResult
import unnamed.UserMatchApi

class LegacyMatchingPartnersRemoteDataSource(
    private val api: UserMatchApi,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetchMatchingPartnersLegacy(
        offset: Int,
        limit: Int,
    ): Result<MatchPaginationResult> {
        return runSafely {
            // offset and limit pass through unchecked.
            api.fetchUserMatches(
                offset = offset,
                limit = limit,
                sortBy = "latest_acted_at",
                sortOrder = "desc",
                forceFavorite = BoolToInt.convert(true),
                enableOfficialChat = BoolToInt.convert(true),
                postMatchStatus = MatchingStatus.IN_MATCHING.status,
            )
        }.map { it.toPartnerPaginationResult() }
    }

    companion object {
        /**
         * Not read inside this class, since limit arrives as a parameter.
         */
        const val PAGE_SIZE = 8
    }
}
