/*
 * Uploads a photo through PhotoDataSource under a PhotoType, then hands the uploaded photo to
 * MeRepository2 to update the current user, and returns the outcome as a Result. The Uri-based
 * entry points first decode the image with CropHelper using the stored Context.
 */
package jp.garrator.android.pairs.media.usecase

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType

import unnamed.CropHelper
import unnamed.MeRepository2
import unnamed.PhotoDataSource
import unnamed.ProfileImageApi

/**
 * 写真のアップロードと適用の共通フロー
 */
class PhotoUseCase(
    private val context: Context,
    private val meRepository: MeRepository2,
    private val photoRepository: PhotoDataSource
) : ProfileImageApi {

    /**
     * An upload failure is thrown by getOrThrow rather than returned; only resetMe's outcome comes
     * back as a Result.
     */
    override suspend fun updateIconFromBitmap(bitmap: Bitmap): Result<Me> {
        val photo = photoRepository.postPhoto(PhotoType.USER_SUB, bitmap).getOrThrow()
        return meRepository.resetMe(photo)
    }

    /**
     * runCatching turns failures from decoding, upload or fetchMeWithProfile into a failed Result.
     */
    override suspend fun updateIconFromUri(uri: Uri): Result<Me> = runCatching {
        val bitmap = CropHelper.loadBitmap(context, uri)
        val photo = photoRepository.postPhoto(PhotoType.USER_SUB, bitmap).getOrThrow()
        meRepository.fetchMeWithProfile(photo).getOrThrow()
    }

    /**
     * Succeeds with only the uploaded photo's url; decoding errors are thrown, while upload errors
     * stay inside the Result.
     */
    override suspend fun uploadIconUrl(uri: Uri): Result<String> {
        val bitmap = CropHelper.loadBitmap(context, uri)
        return photoRepository.postPhoto(PhotoType.PINNED_COMMUNITY, bitmap).map { it.id }
    }

    override suspend fun updateCoverFromBitmap(bitmap: Bitmap): Result<Me> {
        val photo = photoRepository.postPhoto(PhotoType.USER_SINGLE_PROOF, bitmap).getOrThrow()
        return meRepository.updateStatus(photo)
    }

    override suspend fun updateCoverFromBitmapWithQuality(bitmap: Bitmap, index: Int): Result<Me> {
        val photo = photoRepository.postPhoto(PhotoType.USER_SUB, bitmap).getOrThrow()
        return meRepository.updateProfileWithIndex(photo, index)
    }

    /**
     * Same upload and resetMe steps as updateIconFromBitmap, but the image is decoded first and
     * every failure is caught into the Result.
     */
    override suspend fun updateCoverFromUri(uri: Uri): Result<Me> = runCatching {
        val bitmap = CropHelper.loadBitmap(context, uri)
        val photo = photoRepository.postPhoto(PhotoType.USER_SUB, bitmap).getOrThrow()
        meRepository.resetMe(photo).getOrThrow()
    }
}
