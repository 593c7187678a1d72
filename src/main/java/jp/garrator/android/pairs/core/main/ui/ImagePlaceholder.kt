/*
 * Enum giving each placeholder choice a drawable resource ID, with -1 and 0 as its two
 * no-placeholder values.
 */
package jp.garrator.android.pairs.core.main.ui

import unnamed.DrawableResources

enum class ImagePlaceholder(
    val resourceId: Int,
) {
    /** プレースホルダー無し */
    Nothings(-1),

    /** プレースホルダーなし(リソースIDは0) */
    NoPlaceholder(0),

    /** アプリ既定のプレースホルダー画像 */
    PairsPlaceholder(DrawableResources.placeholder_image),

}
