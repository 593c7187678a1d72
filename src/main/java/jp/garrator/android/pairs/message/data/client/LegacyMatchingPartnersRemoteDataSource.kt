/*
 * Fetches one page of matched partners from UserMatchApi. The query is fixed to the in-matching
 * participation status, ordered by latest_acted_at descending, with two flags sent as
 * BoolToInt-converted true. The runSafely result is mapped to the domain form only on success,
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
    override val errorHandler: ExceptionMapper
) : ClientType {

    suspend fun fetchMatchingPartnersLegacy(
        offset: Int,
        limit: Int,
    ): Result<MatchPaginationResult> {
        return runSafely {
            // offset and limit pass through unchecked.
            api.fetchUserMatches(
                offset = offset,
                limit = limit,
                lastSignedInMoreRecent = BoolToInt.convert(true),
                attrAgeRange = BoolToInt.convert(true),
                participationStatuses = MatchingStatus.IN_MATCHING.status,
                sorter = "latest_acted_at",
                direction = "desc"
            )
        }.map { it.toDomain() }
    }

    companion object {
        /**
         * Not read inside this class, since limit arrives as a parameter.
         */
        const val PAGE_SIZE = 8
    }
}
