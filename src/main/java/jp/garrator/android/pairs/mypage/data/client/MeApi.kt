/*
 * Declares the signed-in user's profile endpoints as suspend HTTP calls. The verb and path
 * annotations define each request, path parameters fill the braces, and request objects go in the
 * body. Image deletion, privacy toggles and image upload return ApiResponse<Unit>; profile and
 * pinned-community writes return the decoded updated object directly.
 */
package jp.garrator.android.pairs.mypage.data.client

import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import unnamed.ApiResponse
import unnamed.Body
import unnamed.DELETE
import retrofit2.http.PATCH
import unnamed.Path
import unnamed.PinnedCommunityRegisterRequest
import unnamed.PinnedCommunityUpdateRequest
import unnamed.PinnedCommunityWrapper
import unnamed.POST
import unnamed.ProfilePhotoRequest
import unnamed.ProfilePhotoResponse
import unnamed.ProfileRequest
import unnamed.PUT
import unnamed.Query
import unnamed.ReorderImagesRequest

internal interface MeApi {
    @DELETE("me/images/{user_image_id}")
    suspend fun deleteImage(
        @Path("user_image_id") userImageId: Long
    ): ApiResponse<Unit>

    @DELETE("me/pinned_community/{pinned_community_id}")
    suspend fun deletePinnedCommunity(
        @Path("pinned_community_id") pinnedCommunityId: Long,
    ): ApiResponse<Unit>

    /**
     * Shares its path with makeImagePrivate; DELETE clears the private flag and PUT sets it.
     */
    @DELETE("me/images/{image_id}/private")
    suspend fun makeImagePublic(
        @Path("image_id") imageId: Long,
    ): ApiResponse<Unit>

    @PUT("me/images/{image_id}/private")
    suspend fun makeImagePrivate(
        @Path("image_id") imageId: Long
    ): ApiResponse<Unit>

    /**
     * community_limit defaults to 10 and goes in the query string; putProfile uses the same path
     * with PUT.
     */
    @POST("me/profile")
    suspend fun postProfile(
        @Query("community_limit") communityLimit: Int = 10,
        @Body profile: ProfileRequest,
    ): MeResponse

    @POST("me/pinned_community")
    suspend fun postPinnedCommunity(
        @Body request: PinnedCommunityRegisterRequest,
    ): PinnedCommunityWrapper

    @POST("me/profile/photo_attachment")
    suspend fun postProfilePhoto(@Body request: ProfilePhotoRequest): ProfilePhotoResponse

    /**
     * Sent as PATCH, although the method is named put.
     */
    @PATCH("me/pinned_community/{pinned_community_id}")
    suspend fun putPinnedCommunity(
        @Path("pinned_community_id") pinnedCommunityId: Long,
        @Body request: PinnedCommunityUpdateRequest
    ): PinnedCommunityWrapper

    @PUT("me/profile")
    suspend fun putProfile(
        @Query("community_limit") communityLimit: Int = 10,
        @Body profile: ProfileRequest,
    ): MeResponse

    /**
     * Sends a ReorderImagesRequest to PUT me/images and gets back only the status wrapper, not an
     * updated image list.
     */
    @PUT("me/images")
    suspend fun uploadImage(@Body request: ReorderImagesRequest): ApiResponse<Unit>
}
