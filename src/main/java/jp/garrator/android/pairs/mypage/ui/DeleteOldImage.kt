/*
 * Deletes the file behind an image Uri, returning its delete flag in a Result; thrown exceptions
 * are logged and become a failed Result.
 */
package jp.garrator.android.pairs.mypage.ui

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger
import androidx.core.net.toFile

suspend fun CoroutineScope.deleteOldImage(oldImageUri: Uri): Result<Boolean> {
    return runCatching {
        oldImageUri.toFile().delete()
    }.onFailure { throwable ->
        Logger.e(throwable, "deleteOldImage")
    }
}
