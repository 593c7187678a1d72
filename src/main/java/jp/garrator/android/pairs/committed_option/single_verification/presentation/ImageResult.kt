package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.net.Uri

/**
 * 画像の結果
 */
sealed interface ImageResult {
    /**
     * 空の状態
     */
    object Empty : ImageResult

    /**
     * 画像の結果を保持する
     * @param imageUrl 画像のURL
     */
    data class Success(val imageUrl: Uri) : ImageResult
}
