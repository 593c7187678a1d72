/*
 * Wraps MeProfileClient calls for Me's profile photos, profile fields, introduction and pinned
 * communities, and updates local repositories when calls succeed. Profile and introduction updates
 * get back a MeResponse, whose schema saveMeSchema stores in MeRepository and converts to Me.
 * Image reordering instead fetches Me again after the client call. Pinned-community register and
 * update calls push the returned community into CommunityRepository, then return the client's
 * response unchanged.
 */
package jp.garrator.android.pairs.mypage.data.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.mypage.data.client.MeProfileClient
import unnamed.CommunityRepository
import unnamed.MeRepository
import unnamed.PinnedCommunityResponse
import unnamed.ProfilePhotoResponse
import unnamed.ProfileRequest
import unnamed.ReorderImagesRequest

class MeProfileRepository internal constructor(
    private val client: MeProfileClient,
    private val meRepository: MeRepository,
    private val communityRepository: CommunityRepository,
) {

    internal suspend fun deleteImage(imageId: Long): Result<Unit> =
        client.deleteImage(imageId)

    suspend fun setPrivateProfileImage(imageId: Long): Result<Unit> =
        client.setPrivateProfileImage(imageId)

    suspend fun unsetPrivateProfileImage(imageId: Long): Result<Unit> =
        client.unsetPrivateProfileImage(imageId)

    suspend fun postProfilePhotoAttachment(
        imageId: Long,
        privateFlag: Boolean,
        approvedFlag: Boolean,
        message: String,
        messageId: Long?,
    ): Result<ProfilePhotoResponse> = client.updateProfilePhotoAttachment(
        userImageId = imageId,
        isCommentUpdated = privateFlag,
        isCommunityUpdated = approvedFlag,
        comment = message,
        communityId = messageId,
    )

    // Deleting is done by posting the attachment with an empty message and a zero message id.
    suspend fun deleteProfilePhotoAttachment(imageId: Long): Result<ProfilePhotoResponse> =
        client.updateProfilePhotoAttachment(
            userImageId = imageId,
            isCommentUpdated = true,
            isCommunityUpdated = true,
            comment = "",
            communityId = 0L,
        )

    internal suspend fun updateProfile(type: ProfileType): Result<Me> {
        val request = ProfileRequest.FromProfileTypeRequest.fromProfileType(type)
        // ProfileRequest.FromProfileTypeRequest.fromProfileType decides the HTTP verb: a
        // SingleRequest goes through putMeProfile and a MultipleRequest through postMeProfile. The
        // when has no else branch, so any new subtype must be added here.
        val response = when (request) {
            is ProfileRequest.FromProfileTypeRequest.SingleRequest -> client.putMeProfile(request)
            is ProfileRequest.FromProfileTypeRequest.MultipleRequest -> client.postMeProfile(request)
        }
        return saveMeSchema(response)
    }

    internal suspend fun reorderImages(images: List<ImageType>): Result<Me> {
        // Default images are dropped, so the request carries only the ids of real images, in the
        // order given by the caller.
        val ids = images.filterNot { it.isDefault }
            .map { it.id }
        client.reorderImages(ReorderImagesRequest(ids = ids))
            .onFailure { cause ->
                return Result.failure(cause)
            }
        // The Me is rebuilt from a fresh fetch rather than from the reorder response.
        return meRepository.fetchMe()
    }

    internal suspend fun updateIntroduction(introduction: String): Result<Me> {
        val request = ProfileRequest.Introduction(introduction = introduction)
        val response = client.putMeProfile(request)
        return saveMeSchema(response)
    }

    internal suspend fun postRegisterPinnedCommunity(
        id: Long,
        comment: String,
        draftId: String?,
    ): Result<PinnedCommunityResponse> {
        val response = client.postRegisterPinnedCommunity(id, comment, draftId)
        // CommunityRepository is updated only on success. The nested community.community value is
        // the object that gets cached.
        response.onSuccess {
            communityRepository.updateCommunity(
                community = it.community.toCommunity(),
            )
        }
        return response
    }

    internal suspend fun postUpdatePinnedCommunity(
        pinnedCommunityId: Long,
        hasChangedComment: Boolean,
        comment: String,
        hasChangedPhotoUrl: Boolean,
        photoUrl: String?,
    ): Result<PinnedCommunityResponse> {
        val response = client.postUpdatePinnedCommunity(
            pinnedCommunityId = pinnedCommunityId,
            isCommentUpdated = hasChangedComment,
            comment = comment,
            isImagePathUpdated = hasChangedPhotoUrl,
            imagePath = photoUrl,
        )
        // As in the register call, the local community is replaced only on success, and the caller
        // gets the same Result back.
        response.onSuccess { pinnedCommunityResponse ->
            communityRepository.updateCommunity(
                community = pinnedCommunityResponse.community.toCommunity(),
            )
        }
        return response
    }

    internal suspend fun deletePinnedCommunity(id: Long): Result<Unit> =
        client.deletePinnedCommunity(id)

    private fun saveMeSchema(response: Result<MeResponse>): Result<Me> {
        // A failed response keeps its original exception. A failed Result always has one, so
        // requireNotNull does not throw on this path.
        if (response.isFailure) {
            return Result.failure(requireNotNull(response.exceptionOrNull()))
        }

        val schema = requireNotNull(response.getOrNull()).toMeSchema()
        // The schema is saved before toMe builds the returned Me, so MeRepository holds the new
        // schema by the time the caller sees the result.
        meRepository.saveSchema(schema)
        return Result.success(meRepository.toMe3(schema))
    }
}
