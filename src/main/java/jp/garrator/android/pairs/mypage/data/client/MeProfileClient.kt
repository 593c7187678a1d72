/*
 * Wraps each MeApi call for profiles, pinned communities and profile images in runSuspend, so
 * callers get a Result instead of a raw response. The pinned-community calls build their request
 * inside the wrapped block, then keep only the response's nested pinnedCommunity. The update calls
 * turn boolean flags into a field mask or an attachment list, so the request names only the
 * flagged fields. Calls whose response carries no data go through handleResult and yield a
 * Result<Unit>.
 */
package jp.garrator.android.pairs.mypage.data.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import unnamed.ExceptionMapper
import unnamed.PinnedCommunityRegisterRequest
import unnamed.PinnedCommunityResponse
import unnamed.PinnedCommunityUpdateRequest
import unnamed.ProfilePhotoRequest
import unnamed.ProfilePhotoResponse
import unnamed.ProfileRequest
import unnamed.ReorderImagesRequest

/**
 * errorHandler is passed in to satisfy ClientType; nothing in this class reads it directly.
 */
internal class MeProfileClient(
    private val api: MeApi,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun postMeProfile(request: ProfileRequest): Result<MeResponse> {
        // The API's first parameter is left at its default value.
        return runSuspend { api.postProfile(profile = request) }
    }

    suspend fun putMeProfile(request: ProfileRequest): Result<MeResponse> {
        // The API's first parameter is left at its default value.
        return runSuspend { api.putProfile(profile = request) }
    }

    suspend fun postRegisterPinnedCommunity(
        communityId: Long,
        comment: String,
        imagePath: String?
    ): Result<PinnedCommunityResponse> {
        return runSuspend {
            val request = PinnedCommunityRegisterRequest(
                communityId = communityId,
                comment = comment,
                imagePath = imagePath
            )

            // The response wraps the pinned community, and the map after this block returns only
            // that nested object.
            api.postPinnedCommunity(request)
        }.map { it.pinnedCommunity }
    }

    suspend fun postUpdatePinnedCommunity(
        pinnedCommunityId: Long,
        isCommentUpdated: Boolean,
        comment: String,
        isImagePathUpdated: Boolean,
        imagePath: String?
    ): Result<PinnedCommunityResponse> {
        return runSuspend {
            // Only the fields listed in the mask are updated by the server.
            val fieldMask = buildList {
                // Mask entries follow the flag order, so both flags give ["comment",
                // "image_path"]; with neither flag set the mask is empty, yet comment and
                // imagePath are still sent.
                if (isCommentUpdated) {
                    add("comment")
                }

                if (isImagePathUpdated) {
                    add("image_path")
                }
            }

            val request = PinnedCommunityUpdateRequest(
                comment = comment,
                imagePath = imagePath,
                fieldMask = fieldMask
            )

            // The id is passed apart from the body, which carries only the new values and the
            // mask.
            api.putPinnedCommunity(pinnedCommunityId, request)
        }.map { it.pinnedCommunity }
    }

    suspend fun deletePinnedCommunity(pinnedCommunityId: Long): Result<Unit> {
        return runSuspend {
            // The delete call and the image calls below all share this shape, reducing the API
            // result to Unit through handleResult.
            handleResult(api.deletePinnedCommunity(pinnedCommunityId))
        }
    }

    suspend fun setPrivateProfileImage(imageId: Long): Result<Unit> {
        return runSuspend {
            // makeImagePrivate and this file's makeImagePublic act on the same imageId from
            // opposite sides.
            handleResult(api.makeImagePrivate(imageId))
        }
    }

    suspend fun unsetPrivateProfileImage(imageId: Long): Result<Unit> {
        return runSuspend {
            handleResult(api.makeImagePublic(imageId))
        }
    }

    suspend fun deleteImage(imageId: Long): Result<Unit> {
        return runSuspend {
            handleResult(api.deleteImage(imageId))
        }
    }

    suspend fun reorderImages(request: ReorderImagesRequest): Result<Unit> {
        return runSuspend {
            // The reorder request is sent through api.uploadImage, and its result is reduced to
            // Unit like the calls above.
            handleResult(api.uploadImage(request))
        }
    }

    suspend fun updateProfilePhotoAttachment(
        userImageId: Long,
        isCommentUpdated: Boolean,
        isCommunityUpdated: Boolean,
        comment: String,
        communityId: Long?
    ): Result<ProfilePhotoResponse> {
        return runSuspend {
            // An attachment is added only when its flag is set, comment before community, so a
            // value whose flag is not set is never sent.
            val attachments = buildList<ProfilePhotoRequest.ProfilePhotoAttachment2> {
                if (isCommentUpdated) {
                    add(ProfilePhotoRequest.ProfilePhotoAttachment2.Comment(comment))
                }

                // With this flag true and communityId null, the attachment is sent as Community(id
                // = 0L); with the flag false, communityId is ignored.
                if (isCommunityUpdated) {
                    add(
                        ProfilePhotoRequest.ProfilePhotoAttachment2.Community(
                            id = communityId ?: 0L
                        )
                    )
                }
            }

            val request = ProfilePhotoRequest(
                userImageId = userImageId,
                attachments = attachments
            )

            // Unlike the pinned-community calls, the ProfilePhotoResponse is returned whole, with
            // no mapping.
            api.postProfilePhoto(request)
        }
    }

}
