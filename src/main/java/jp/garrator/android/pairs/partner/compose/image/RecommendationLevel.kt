/*
 * Three recommendation grades, each carrying the drawable resource id of the icon shown for it.
 */
package jp.garrator.android.pairs.partner.compose.image

import androidx.annotation.DrawableRes
import unnamed.DrawableIds

internal enum class RecommendationLevel(@param:DrawableRes val icon: Int) {
    Good(
        icon = DrawableIds.iconGood,
    ),
    NotGood(
        icon = DrawableIds.iconNotGood,
    ),
    Bad(
        icon = DrawableIds.iconBad,
    ),
}
