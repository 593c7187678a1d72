/*
 * Keeps stamp packages and their stamps in sync between the remote StampClient and two local
 * stores: stampPackageDao holds packages and stampDao holds stamps. getStampPackages and
 * getStampPackage fetch from the remote and merge the results into the local stores through
 * updateStampPackageInfoIfNecessary. saveStampImages downloads the icons into internal storage and
 * records their file URIs. All database and file work is moved onto Dispatchers.IO.
 */
package jp.garrator.android.pairs.stamp.domain.repository

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import java.io.File
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.stamp.infrastructure.StampClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okio.buffer
import okio.sink
import unnamed.CommunityRepository2
import unnamed.StampEntity
import unnamed.StampPackageEntity
import unnamed.ThemeItemSource

class StampRepository(
    private val application: Application,
    private val stampClient: StampClient,
    private val stampDao: CommunityRepository2,
    private val stampPackageDao: ThemeItemSource
) {
    /**
     * Images go under the app's internal files directory, with one subfolder per package id value.
     */
    private val stampDir = application.filesDir.path + "/stamp"

    /**
     * Emits at most two values: first the cached list, only if it is non-empty, then the remote
     * outcome. A collector can therefore see a success followed by a failure.
     */
    fun getStampPackages(): Flow<Result<List<StampPackage>>> = flow {
        // 保存済みスタンプ情報の取得
        val cacheStampPackages = withContext(Dispatchers.IO) {
            stampPackageDao.getItems().map {
                // Joins each stored package with the stamps stored under its id. The inner
                // lambda's it shadows the outer one.
                it.toStampPackage(stampDao.findAllById(it.id).map { it.toStamp() })
            }.filter { it.hasAllStampImages() }.sortedWith(StampPackage.comparator)
        }

        // 保存済みのスタンプがある場合は返す
        if (cacheStampPackages.isNotEmpty()) {
            emit(Result.success(cacheStampPackages))
        }

        // 最新のスタンプを取得
        emit(
            stampClient.getStampPackages()
                .fold(
                    onSuccess = { stampPackages ->
                        run {
                            // fold is inline, so the merge and the re-read suspend in the
                            // collecting coroutine and finish before the result is emitted.
                            updateStampPackageInfoIfNecessary(stampPackages)
                            withContext(Dispatchers.IO) {
                                // Unlike the cached read, this list skips the hasAllStampImages
                                // filter. It returns every locally stored package, including ones
                                // without saved images or ones absent from the remote response.
                                stampPackageDao.getItems().map {
                                    it.toStampPackage(stampDao.findAllById(it.id).map { it.toStamp() })
                                }.sortedWith(StampPackage.comparator)
                            }
                        }.let {
                            Result.success(it)
                        }
                    },
                    onFailure = {
                        Result.failure(it)
                    }
                )
        )
    }

    /**
     * Soft delete: the package row is rewritten with isDeleted set to true, and its stamps are
     * left in place.
     */
    suspend fun deleteStampPackageInfo(stampPackage: StampPackage) {
        withContext(Dispatchers.IO) {
            stampPackageDao.updateItem(StampPackageEntity.from(stampPackage.copy(isDeleted = true)))
        }
    }

    suspend fun getStampPackage(id: StampPackage.ID): Result<StampPackage> {
        return stampClient.getStampPackage(id).onSuccess { stampPackage ->
            updateStampPackageInfoIfNecessary(listOf(stampPackage))
        }
    }


    /**
     * スタンプ情報を更新する
     * 保存済みのスタンプ情報と比較し、更新が必要なものと新規のものを保存する
     */
    private suspend fun updateStampPackageInfoIfNecessary(stampPackageList: List<StampPackage>) {
        withContext(Dispatchers.IO) {
            val stampPackagesInLocal = stampPackageDao.getItems()

            // 保存済みのスタンプ情報のうち、更新が必要なものを上書き保存する
            stampPackageList.filter { stampPackage ->
                val stampPackageInLocal =
                    stampPackagesInLocal.find { item -> item.id == stampPackage.id.value }
                        ?.toStampPackage(emptyList())
                // Remote packages missing locally yield null here, so this pass only overwrites
                // existing rows for which needsUpdate is true.
                stampPackageInLocal?.needsUpdate(stampPackage) ?: false
            }.let { overrideStampPackages ->
                if (overrideStampPackages.isNotEmpty()) {
                    stampPackageDao.setItems(overrideStampPackages.map {
                        StampPackageEntity.from(it)
                    })
                }
            }

            // 新規に追加したスタンプ情報を保存する
            stampPackageList.filter { stampPackage ->
                stampPackagesInLocal.find { item -> item.id == stampPackage.id.value }
                    ?.toStampPackage(emptyList())
                    ?.isNewerThan(stampPackage) ?: true
            }.also { newStampPackages ->
                if (newStampPackages.isNotEmpty()) {
                    stampPackageDao.setItems(newStampPackages.map { StampPackageEntity.from(it) })
                    // Stamp rows are saved only for packages chosen by this second filter.
                    // Packages overwritten in the first pass keep their existing stamp rows.
                    newStampPackages.forEach { stampPackage ->
                        stampDao.saveAll(stampPackage.stampList.map { StampEntity.fromStamp(it) })
                    }
                }
            }
        }
    }

    /**
     * スタンプ画像の端末内（Internal Storage）への保存とスタンプ情報のDB保存を行う
     */
    suspend fun saveStampImages(sp: StampPackage): Result<List<Stamp>> {
        // Holds copies carrying local file URIs, which are persisted only if every image succeeds.
        val newStampList = mutableListOf<Stamp>()

        // スタンプ画像の保存
        try {
            // An exception on any stamp ends the loop and returns failure. Files already written
            // stay on disk, and no stamp rows are saved.
            sp.stampList.forEach { stamp ->
                val bitmap = withContext(Dispatchers.IO) {
                    // Picasso's get() loads synchronously, which is why it runs on the IO
                    // dispatcher.
                    Picasso.get().load(stamp.icon).get()
                }
                ByteArrayOutputStream().use {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    it.toByteArray()
                }.let { byteArray ->
                    val fileDir = "$stampDir/${sp.id.value}"
                    File(fileDir).mkdirs()
                    val file = File(fileDir, "${stamp.stampId.value}")
                    // Any previous image is removed so the new bytes replace it entirely.
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()
                    file.sink().buffer().use { bos ->
                        bos.write(byteArray)
                    }
                    // For example, package id 3 and stamp id 12 give the file stamp/3/12 under
                    // filesDir, and its file URI is stored on the stamp.
                    newStampList.add(stamp.copy(iconImageUri = Uri.fromFile(file)))
                }
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }

        // 端末へのスタンプ情報の保存
        withContext(Dispatchers.IO) {
            // Saves the stamps again, now carrying their file URIs.
            stampDao.saveAll(newStampList.map { StampEntity.fromStamp(it) })
        }

        return Result.success(newStampList)
    }

    suspend fun updateStampPackageInfo(stampPackages: List<StampPackage>) {
        withContext(Dispatchers.IO) {
            // Overwrites the given packages unconditionally, without the needsUpdate or
            // isNewerThan checks.
            stampPackageDao.setItems(stampPackages.map { StampPackageEntity.from(it) })
        }
    }

    suspend fun getStamp(id: Stamp.ID) = withContext(Dispatchers.IO) {
        // The row found by id is converted directly. What happens for an unknown id depends on
        // findById.
        stampDao.findById(id.value).toStamp()
    }
}
