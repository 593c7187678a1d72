/*
 * Lists files in the app's assets and copies named assets into the cache directory so they can be
 * handed out as file Uris. Both methods run on Dispatchers.IO and return failures as a Result
 * instead of throwing.
 */
package jp.garrator.android.pairs.core.main.legacy.android.helper

import android.app.Application
import android.net.Uri
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileHelper(private val application: Application) {

    suspend fun getAssetsList(backgroundImagesFolder: String): Result<List<String>> = withContext(Dispatchers.IO) {
        runCatching {
            // assets.list may return null; that case becomes an empty list.
            application.assets.list(backgroundImagesFolder)?.toList() ?: emptyList()
        }
    }

    suspend fun getFilesFromAsset(
        filesName: List<String>,
        subAssetFolder: String
    ): Result<List<Uri>> = withContext(Dispatchers.IO) {
        runCatching {
            val files = mutableListOf<Uri>()
            var inputStream: BufferedInputStream? = null
            var outputStream: FileOutputStream? = null

            filesName.forEach {
                // The cache file uses the bare name without the subfolder, so equal names from
                // different subfolders share one cache file.
                val file = File("${application.cacheDir.path}/$it")
                val fileUri = Uri.fromFile(file)
                // The Uri is added before any copying, so the result has one Uri per input name,
                // in input order, even when the asset cannot be opened.
                files.add(fileUri)

                // An existing cache file is reused without comparing its content, so a repeat call
                // copies nothing.
                if (file.exists()) {
                    return@forEach
                }

                val path = if (subAssetFolder.isNotBlank()) {
                    "$subAssetFolder/$it"
                } else {
                    it
                }

                // Opening the output stream creates or truncates the cache file before the asset
                // open is tried.
                outputStream = FileOutputStream(file)
                val streamResult = kotlin.runCatching {
                    BufferedInputStream(application.assets.open(path))
                }

                // A missing asset skips only this name, and the remaining names are still
                // processed.
                if (streamResult.isFailure) {
                    outputStream?.close()
                    // Check next file
                    return@forEach
                }

                inputStream = streamResult.getOrThrow()

                val buf = ByteArray(1024)
                var len: Int
                // read returns -1 at the end of the stream. For example, a 2500-byte asset is
                // copied in chunks of 1024, 1024 and 452 bytes.
                try {
                    while (inputStream?.read(buf).also { len = it ?: -1 }!! > 0) {
                        outputStream?.write(buf, 0, len)
                    }
                } finally {
                    inputStream?.close()
                    outputStream?.close()
                }
            }
            inputStream?.close()
            outputStream?.close()

            files
        }
    }
}
