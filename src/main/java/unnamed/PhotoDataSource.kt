/*
 * Where photos are uploaded (PhotoRepository): a bitmap goes up under its photo type and the
 * uploaded Photo, or the failure, comes back.
 */
package unnamed

import android.graphics.Bitmap
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType

interface PhotoDataSource {
    suspend fun postPhoto(type: PhotoType, photo: Bitmap): Result<Photo>
}
