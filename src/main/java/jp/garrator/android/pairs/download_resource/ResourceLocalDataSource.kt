/*
 * Keeps a local copy of each remote image resource. Saved rows for resources no longer listed are
 * deleted, and saved rows that are still current are reused. The rest are downloaded, written as
 * PNG files under the app data directory, and then upserted.
 */
package jp.garrator.android.pairs.download_resource

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import java.io.File
import jp.garrator.android.pairs.core.main.Resource.Resource
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import unnamed.Environment
import unnamed.Es0
import unnamed.ResourceDao
import unnamed.ResourceSchema

/**
 * [Resource] をローカルに保存する DataSource
 */
class ResourceLocalDataSource(
    private val application: Application,
    private val environment: Environment,
    private val resourceDao: ResourceDao
) {
    suspend fun saveResources(
        unsavedResources: List<Resource.UnsavedResource>
    ): List<Resource.SavedResource> = withContext(Es0.b()) {
        // Snapshot of the stored rows. A saved row's id is compared with each unsaved resource's
        // id value.
        val savedResources = resourceDao.getAll()
        resourceDao.deleteByIds(
            ids = savedResources
                .filter { savedResource -> unsavedResources.none { unsavedResource -> unsavedResource.id.value == savedResource.id } }
                .map { it.id }
        )
        unsavedResources.map { unsavedResource ->
            unsavedResource to savedResources.find { it.id == unsavedResource.id.value }
        }.mapNotNull { (unsavedResource, savedResource) ->
            // 保存済みのデータがあり、リモートのリソースの更新日時が保存済みのリソースの更新日時以前の場合 -> 保存済みのリソースを返却する
            if (savedResource != null && unsavedResource.updatedAt <= savedResource.updatedAt) {
                // Equal timestamps also keep the saved copy: a remote updatedAt equal to the saved
                // updatedAt skips the download.
                savedResource.toResource()
            } else { // -> 新規にリソースを保存を試み、成功した場合のみリソースを返却する
                try {
                    val bitmap = Picasso.get()
                        .load(unsavedResource.remoteUri)
                        .get()
                    val bos = ByteArrayOutputStream()
                    // Re-encoded as lossless PNG, whatever format the remote image had.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                    val bitmapToByteArray = bos.toByteArray()
                    bos.close()
                    // Files land at data dir/type.value/id.value, and the type folder is created on
                    // first use.
                    val root = File(environment.getDataDirPath(application), unsavedResource.type.value)
                    val localFile = File(root, unsavedResource.id.value)
                    if (!root.exists()) {
                        root.mkdirs()
                    }
                    localFile.sink().buffer().use { it.write(bitmapToByteArray) }
                    unsavedResource.toSavedResource(
                        localUri = Uri.fromFile(localFile)
                    )
                } catch (e: Exception) {
                    // Any failure while downloading, encoding or writing drops this resource from
                    // the result, so it is not upserted.
                    null
                }
            }
        }.also {
            // Upserts every returned resource, reused ones included, within the same withContext
            // block.
            resourceDao.upsert(it.map { savedResource -> ResourceSchema.fromResource(savedResource) })
        }
    }
}
