/*
 * Uploads a bitmap as a photo. The bitmap is JPEG-compressed and Base64-encoded into a request map
 * together with the photo type's key. That map is posted through PhotoService, and the response is
 * converted inside runSafely.
 */
package jp.garrator.android.pairs.core.main.legacy.data.network

import android.graphics.Bitmap
import android.util.Base64

import java.io.ByteArrayOutputStream

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType

import unnamed.Body
import unnamed.CommunityRequest
import unnamed.ElementMapBuilder
import unnamed.ExceptionMapper
import unnamed.Photo
import unnamed.Post
import unnamed.UploadPhotoResponse
import unnamed.putString

class PhotoClient(
  private val service: PhotoService,
  private val errorHandler: ExceptionMapper,
) : ClientType {
  override fun getErrorMapper(): ExceptionMapper = errorHandler

  interface PhotoService {
    @Post("upload_photo")
    suspend fun uploadPhoto(@Body requestBody: CommunityRequest): UploadPhotoResponse
  }

  private fun buildMultipart(type: PhotoType, bitmap: Bitmap): CommunityRequest {
    val requestBodyBuilder = ElementMapBuilder()
    requestBodyBuilder.putString("image_type", type.key)

    val jpegByteArray = ByteArrayOutputStream().also {
      // Quality 100 means maximum JPEG quality, so the Base64 payload grows with the bitmap;
      // Base64.DEFAULT wraps lines every 76 characters.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
    }
    requestBodyBuilder.putString(
      "image_base64",
      Base64.encodeToString(jpegByteArray.toByteArray(), Base64.DEFAULT)
    )
    return requestBodyBuilder.snapshot()
  }

  suspend fun upload(type: PhotoType, bitmap: Bitmap): Result<Photo> {
    // Encoding happens before runSafely, so only the service call and the response conversion run
    // inside it.
    val bodyBuilder = buildMultipart(type, bitmap)
    return runSafely {
      service.uploadPhoto(bodyBuilder).toUploadRequest()
    }
  }
}
