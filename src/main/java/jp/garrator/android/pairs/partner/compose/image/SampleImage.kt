package jp.garrator.android.pairs.partner.compose.image

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

/**
 * サンプル画像のデータクラス
 */
@Immutable
internal data class SampleImage(
    @DrawableRes val image: Int,
    val level: RecommendationLevel
)
