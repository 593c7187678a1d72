/*
 * Retrofit endpoints for a user's search condition and its named presets: reading and saving the
 * condition, listing, creating, renaming and deleting presets, and fetching the latest history.
 * Every call is a suspend function and must run inside a coroutine. Updating and deleting a preset
 * put its numeric id into the path.
 */
package unnamed

import unnamed.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SearchConditionApi {
    @GET("user_search_condition")
    suspend fun getConditions(): UserSearchConditionResponse

    /**
     * Saving the condition uses PUT on the same path as the GET.
     */
    @PUT("user_search_condition")
    suspend fun createCondition(@Body body: UserSearchConditionRequest): UserSearchConditionResponse

    @POST("user_search_condition/preset")
    suspend fun createPreset(@Body body: UserSearchConditionPresetRequest): SearchConditionPresetItemResponse

    @GET("user_search_condition/preset")
    suspend fun getPresets(): PresetsResponse

    @PUT("user_search_condition/preset/{id}")
    suspend fun updatePreset(
        @Path("id") presetId: Long,
        @Body body: UserSearchConditionPresetItemUpdateNameRequest
    ): SearchConditionPresetItemResponse

    @GET("user_search_condition/latest_history")
    suspend fun getLatestHistory(): UserSearchConditionPresetLastTimeItemResponse

    @DELETE("user_search_condition/preset/{id}")
    suspend fun deletePreset(
        @Path("id") presetId: Long
    ): ApiResponse<Unit>
}
