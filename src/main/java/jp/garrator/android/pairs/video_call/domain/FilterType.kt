/*
 * Enumerates the three filter modes a caller can pick between.
 */
package jp.garrator.android.pairs.video_call.domain

enum class FilterType {
    /**
     * 無効
     */
    Disable,

    Blur,

    Background,
}
