/*
 * Suspending operations that upload or replace a user's icon and cover image from a Uri or Bitmap.
 * Each result is wrapped in Result, and all but uploadIconUrl carry the updated Me.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

interface ProfileImageApi {

    suspend fun uploadIconUrl(uri: Uri): Result<String>

    suspend fun updateIconFromUri(uri: Uri): Result<Me>

    suspend fun updateIconFromBitmap(bitmap: Bitmap): Result<Me>

    suspend fun updateCoverFromUri(uri: Uri): Result<Me>

    suspend fun updateCoverFromBitmap(bitmap: Bitmap): Result<Me>

    suspend fun updateCoverFromBitmapWithQuality(bitmap: Bitmap, quality: Int): Result<Me>
}
