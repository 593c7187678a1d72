/*
 * Serves photo uploads as a PhotoDataSource by handing each bitmap and its photo type to the photo
 * client.
 */
package jp.garrator.android.pairs.infra.repository

import android.graphics.Bitmap
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType
import unnamed.LegacyClient
import unnamed.Photo
import unnamed.PhotoDataSource

class PhotoRepository(
  private val legacyClient: LegacyClient,
  private val client: PhotoClient,
) : PhotoDataSource {

  /**
   * Returns the client's Result unchanged; no retry or mapping happens here.
   */
  override suspend fun postPhoto(type: PhotoType, photo: Bitmap): Result<Photo> {
    return client.upload(type, photo)
  }
}
