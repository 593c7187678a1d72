/*
 * The photo upload in the Rx form that the legacy callers chain on (community creation): the
 * same upload as PhotoClient's, as a Single of the uploaded Photo that fails with the client's
 * mapped error.
 */
package unnamed

import android.graphics.Bitmap
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType
import kotlinx.coroutines.rx2.rxSingle

class LegacyClient(private val client: PhotoClient) {
    fun uploadPhoto(type: PhotoType, bitmap: Bitmap): Single<Photo> =
        rxSingle { client.upload(type, bitmap).getOrThrow() }
}
