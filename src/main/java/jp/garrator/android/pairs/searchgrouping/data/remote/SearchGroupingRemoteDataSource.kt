/*
 * Fetches search grouping sections and extra partners for one section from SearchGroupingService,
 * with each call run inside runApiCatching so callers get a Result. The constructor's
 * ExceptionMapper is exposed as errorMapper to satisfy ClientType.
 */
package jp.garrator.android.pairs.searchgrouping.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.SearchGroupingService
import unnamed.SearchGroupingPartnersResponse
import unnamed.SearchGroupingResponse2
import unnamed.ExceptionMapper

class SearchGroupingRemoteDataSource(
    val service: SearchGroupingService,
    private val errorHandler: ExceptionMapper,
) : ClientType {

    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun getSearchGroupingSections(): Result<SearchGroupingResponse2> = runApiCatching {
        service.getSearchGroupingSections()
    }

    /**
     * Passes sectionId and cursor to the service unchanged; the cursor selects which further
     * partners to return.
     */
    suspend fun getSearchGroupingSectionAdditionalPartners(
        sectionId: String,
        cursor: String,
    ): Result<SearchGroupingPartnersResponse> = runApiCatching {
        service.getSearchGroupingSectionAdditionalPartners(sectionId, cursor)
    }
}
