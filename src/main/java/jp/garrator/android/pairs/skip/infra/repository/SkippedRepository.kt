/*
 * Lists the partners whom the signed-in user skipped, one page at a time, newest first: each partner as the app's
 * detailed partner with when it was skipped, and the total count. The server's answer comes through SkippedApi (its
 * path, user_skip, is a guess: no file names the endpoint); a failed call gives a failed Result.
 */
package jp.garrator.android.pairs.skip.infra.repository

import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.GET
import retrofit2.http.Query
import unnamed.ApiResponse2
import unnamed.SkippedPagination

class SkippedRepository(private val api: SkippedApi) {

    suspend fun fetchSkippedPartners(offset: Int, limit: Int): Result<SkippedPagination> = runCatching {
        val response = api.fetchSkippedUsers(offset, limit)
        SkippedPagination(
            skippedPartners = response.instances.map {
                SkippedPagination.SkippedPartner(it.user.toDetailPartner(), it.updatedAt?.let(ZonedDateTime::parse))
            },
            totalCount = response.total,
        )
    }

    interface SkippedApi {
        @GET("user_skip")
        suspend fun fetchSkippedUsers(@Query("offset") offset: Int, @Query("limit") limit: Int): SkippedListResponse
    }

    @Serializable
    data class SkippedListResponse(val instances: List<SkippedEntry>, val total: Int)

    @Serializable
    data class SkippedEntry(val user: ApiResponse2, @SerialName("updated_at") val updatedAt: String? = null)
}
