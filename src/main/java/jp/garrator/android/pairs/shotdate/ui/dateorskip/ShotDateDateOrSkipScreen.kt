/*
 * Shows a black full-screen surface with caller-supplied content and a row of skip and approach
 * buttons anchored to the bottom center on top of it. The screen measures its available space and
 * hands the caller's content a fill-size modifier plus the maximum width and height, so the
 * content can lay itself out against those bounds. Each button is built from one shared helper
 * that draws a 64dp white button holding a tinted vector icon, with a text label below it. The
 * approach button also sits in a box with a badge layered over its top-right corner. Taps are not
 * handled here; they go straight to the onSkip and onApproach callbacks.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R
import kotlinx.coroutines.flow.SharedFlow
import unnamed.AppColors
import unnamed.White

/**
 * デートするかスキップするかを選ぶ画面。
 *
 * @param actionFlow 画面に流す ShotDateDateOrSkipActionType の SharedFlow。
 * @param modifier 修飾子
 * @param onSkip スキップが選択されたときに呼び出されるコールバック。
 * @param onApproach アプローチが選択されたときに呼び出されるコールバック。
 * @param content 修飾子と 2 つの Float 値を受け取るコンテンツ領域。
 */
@Composable
fun ShotDateDateOrSkipScreen(
    actionFlow: SharedFlow<ShotDateDateOrSkipActionType>,
    modifier: Modifier = Modifier,
    onSkip: () -> Unit = {},
    onApproach: () -> Unit = {},
    content: @Composable (Modifier, Float, Float) -> Unit = { _, _, _ -> },
) {
    // contentColor sets the default color for descendants that read the local content color, so
    // elements drawn on the black background default to white unless they set their own color.
    Surface(
        modifier = modifier,
        color = Color.Black,
        contentColor = White,
    ) {
        BoxWithConstraints {
            // Constraints are pixel Ints, so the content gets raw pixel bounds as Floats (a
            // 1080-pixel-wide screen gives 1080f, not a dp value); it is emitted before
            // ActionButtons, so the buttons are drawn above it in this Box.
            content(
                Modifier.fillMaxSize(),
                constraints.maxWidth.toFloat(),
                constraints.maxHeight.toFloat(),
            )
            // スキップ/アプローチボタン
            ActionButtons(
                modifier = Modifier.align(Alignment.BottomCenter),
                onSkip = onSkip,
                onApproach = onApproach,
            )
        }
    }
}

/**
 * スキップ/アプローチのボタンを横に並べて表示する。
 */
@Composable
private fun ActionButtons(
    modifier: Modifier = Modifier,
    onSkip: () -> Unit = {},
    onApproach: () -> Unit = {},
) {
    // Bottom alignment makes the two columns line up at their labels, because the approach column
    // is 14dp taller from its top padding.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(28.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        SkipIconButton(onClick = onSkip)
        ApproachIconButton(onClick = onApproach)
    }
}

@Composable
fun ApproachIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The TopEnd alignment and the 14dp top and 6dp end padding push the button down and left,
    // which leaves the box's top-right corner free for the badge drawn after it.
    Box(contentAlignment = Alignment.TopEnd, modifier = modifier) {
        IconButtonWithDescription(
            icon = ImageVector.vectorResource(id = R.drawable.shot_date_date_or_skip_profile_approach_button),
            iconSize = 40.dp,
            label = stringResource(R.string.shot_date_date_or_skip_approach_label),
            modifier = Modifier.padding(top = 14.dp, end = 6.dp),
            colorFilter = ColorFilter.tint(AppColors.approachedContent),
            contentDescription = "approach",
            onClick = onClick,
        )
        // ボタン右上に重ねて表示する
        ApproachBadge()
    }
}

@Composable
fun SkipIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The skip button passes its modifier straight to the helper and has no badge, so it needs no
    // wrapping Box.
    IconButtonWithDescription(
        icon = ImageVector.vectorResource(id = R.drawable.user_cancel),
        iconSize = 32.dp,
        label = stringResource(R.string.shot_date_date_or_skip_skip_label),
        modifier = modifier,
        colorFilter = ColorFilter.tint(AppColors.skippedContent),
        contentDescription = "skip",
        onClick = onClick,
    )
}

/**
 * アイコンボタンとその下のラベルを表示する。
 *
 * @param icon アイコン
 * @param iconSize アイコンサイズ
 * @param label ボタンラベルのテキスト
 * @param modifier 修飾子
 * @param colorFilter アイコンのカラーフィルター
 * @param contentDescription アクセシビリティ用
 * @param onClick クリック時のコールバック
 */
@Composable
private fun IconButtonWithDescription(
    icon: ImageVector,
    iconSize: Dp,
    label: String,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    contentDescription: String? = null,
    onClick: () -> Unit = {},
) {
    // The column places the button above its label with a 12dp gap and centers both horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The button's footprint is always 64dp whatever iconSize is passed, so the 40dp approach
        // icon and the 32dp skip icon sit in buttons of the same size and shape.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(64.dp)
                .background(
                    color = White,
                    shape = CircleShape,
                ),
        ) {
            // A null colorFilter draws the vector in its own colors; the callers here always pass
            // a tint.
            Image(
                imageVector = icon,
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize),
                colorFilter = colorFilter,
            )
        }
        Text(
            text = label,
            style = MaterialTheme.typography.caption,
        )
    }
}
