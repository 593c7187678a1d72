/*
 * The normal search API: one page of partners matching the user's saved search condition, in the
 * given sort order; the search key (query) of the previous page asks for the next one. The path
 * is a guess: no file names it.
 */
package unnamed

import retrofit2.http.GET
import retrofit2.http.Query

interface SearchNormalService {
    @GET("search/normal")
    suspend fun search(
        @Query("sort") sort: Long,
        @Query("limit") limit: Int,
        @Query("query") cursor: String?,
    ): SearchResponse
}
