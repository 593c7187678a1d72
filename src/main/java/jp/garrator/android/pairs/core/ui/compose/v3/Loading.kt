/*
 * Shows a circular progress indicator with a 24dp size and a 2dp stroke in two ways.
 * CircularFluffyLoading is driven by a loading flag: it fades the spinner in after a short delay
 * and fades it out at once. Loading has no state and always draws the spinner, centered in a Box.
 * LoadingFrameLessDark draws Loading's spinner, in a dark colour and without a frame, while isVisible.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import unnamed.AppTheme
import unnamed.IndicatorDefaults

/**
 * Crossfadeを使用してスムーズに読み込み中のインジケーターを表示/非表示にする関数。
 * [loading] が true の場合、読み込み中のインジケーターが表示されます。
 * false の場合、インジケーターは非表示になります。
 * 表示/非表示の切り替え時には、Crossfadeアニメーションが適用されます。
 *
 * @param loading 読み込み中かどうかを示すブール値。trueの場合、インジケーターが表示されます。
 * @param modifier インジケーターの表示領域を定義するModifier。デフォルトはModifier。
 * @param color 読み込み中のインジケーターの色。デフォルトはテーマのインジケーター色。
 */
@Composable
fun CircularFluffyLoading(
    loading: Boolean,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.indicator,
) {
    // Starts false, so nothing is drawn until the delayed effect sets it; remember keeps it across
    // recompositions.
    var showProgressIndicator by remember { mutableStateOf(false) }
    // 表示/非表示の状態遷移を監視
    LaunchedEffect(loading) {
        // A change of loading cancels the running effect. If loading turns false before 200 ms
        // pass, the delay is cancelled and the spinner never appears.
        if (loading) {
            // 表示を開始
            // 0.2秒の遅延を入れる
            delay(200)
            // This is reached only if loading stayed true for the whole delay.
            showProgressIndicator = true
        } else {
            // 非表示へ遷移
            showProgressIndicator = false
        }
    }
    // 表示/非表示をクロスフェードで切り替え
    Crossfade(
        targetState = showProgressIndicator,
        modifier = modifier,
        label = "circular_fluffy_loading_cross_fade",
    ) { show ->
        if (show) {
            // When show is false the lambda emits nothing, so the crossfade fades between the
            // spinner and empty space.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = color,
                strokeWidth = 2.dp,
            )
        }
    }
}

/**
 * 読み込み中を表示する関数。
 * ローディングをユーザーに表現するタイミングはユーザーが明示的に指定することとする。
 *
 * @param modifier インジケーターの表示領域を定義するModifier。デフォルトはModifier。
 * @param color 読み込み中のインジケーターの色。デフォルトはインジケーターの既定色。
 */
@Composable
fun Loading(
    modifier: Modifier = Modifier,
    color: Color = IndicatorDefaults.color,
) {
    Box(
        modifier = modifier,
    ) {
        // The spinner is centered in a Box whose size comes only from the caller's modifier.
        CircularProgressIndicator(
            modifier = Modifier
                // Box の Center に配置
                .align(Alignment.Center)
                .size(24.dp),
            color = color,
            strokeWidth = 2.dp,
        )
    }
}

/**
 * 枠なし・濃色の読み込み中表示。[isVisible] が true の間だけ表示する。
 */
@Composable
fun LoadingFrameLessDark(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    if (isVisible) {
        Loading(modifier = modifier, color = Color.DarkGray)
    }
}
