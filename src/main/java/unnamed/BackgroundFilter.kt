package unnamed

import android.net.Uri
import jp.garrator.android.pairs.video_call.domain.FilterType

/**
 * ビデオ通話背景フィルターを表すデータクラス
 *
 * @property thumbnail サムネイルのURI
 * @property background 背景のURI
 * @property type フィルタータイプ
 * @property isSelected フィルタが現在選択されているかどうか
 */
data class BackgroundFilter(
    val thumbnail: Uri,
    val background: Uri,
    val type: FilterType,
    val isSelected: Boolean = false
)
