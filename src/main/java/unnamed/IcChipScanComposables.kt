/*
 * Shows an IC chip scan screen in a modal bottom sheet whose content follows one IcChipScanState.
 * cardScreen hosts cardContent, which stacks a title, a Rive animation, a description for the
 * current state and a cancel button in a custom layout. The state passes down to descriptionText
 * and, through the animation's update callback, to updateRiveState. Both custom layouts measure
 * every child, even hidden ones, so the sheet keeps one size in every state and only the placement
 * changes.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.core.Fit

import jp.garrator.android.pairs.ic_chip_verification.ui.cardscan.IcChipScanState

/**
 * 状態に応じた Description をレンダリングします。
 *
 * @param state ICチップスキャン画面の状態。
 */
@Composable
private fun descriptionText(state: IcChipScanState = IcChipScanState.Scanning) {
    // All three descriptions are composed at once so the layout can size itself to the largest
    // one, and only one of them is then placed.
    val texts = arrayOf(
        stringResource(R.string.ic_chip_scan_description_scanning),
        stringResource(R.string.ic_chip_scan_description_success),
        stringResource(R.string.ic_chip_scan_description_error)
    )

    Layout(
        content = {
            texts.forEach { text ->
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .wrapContentSize(),
                    color = AppTheme.colors.subText,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }
        },
        measurePolicy = remember(state) {
            // The policy captures state to pick which child to place, so it is remembered with
            // state as its key and rebuilt whenever the state changes.
            MeasurePolicy { measurables, constraints ->
                val placeables = measurables.map { it.measure(constraints) }
                // The slot takes the largest size among all three texts, so texts 200, 240 and 180
                // px wide give a 240 px slot in every state and the box does not jump when the
                // state changes.
                val maxWidth = placeables.maxOf { it.width }
                val maxHeight = placeables.maxOf { it.height }
                // 状態に対応する説明文のみを配置する
                val index = when (state) {
                    // These indices follow the order of texts, so reordering one list without the
                    // other shows the wrong message.
                    IcChipScanState.Scanning -> 0
                    IcChipScanState.Success -> 1
                    IcChipScanState.Error -> 2
                }
                // Each text is centred in the slot: with maxWidth 240 and width 180, x = 120 - 90
                // = 30.
                val xPositions = placeables.map { maxWidth / 2 - it.width / 2 }
                layout(width = maxWidth, height = maxHeight) {
                    // The other two texts are measured but never placed, so they are not drawn.
                    placeables[index].place(x = xPositions[index], y = 0)
                }
            }
        }
    )
}

/**
 * タイトル、ICチップ画像、状態に応じた Description、
 * 専用テキストボタンをレンダリングします。
 *
 * @param modifier このレイアウトに適用されるModifier。
 * @param state ICチップスキャン画面の状態。
 * @param onDismiss キャンセルボタンを押下後に呼び出されるメソッド。
 */
@Composable
private fun cardContent(
    modifier: Modifier = Modifier,
    state: IcChipScanState = IcChipScanState.Scanning,
    onDismiss: () -> Unit
) {
    Box(modifier = modifier) {
        // The placement rule below depends on the child order: 0 is the title, 1 the animation, 2
        // the description and 3 the cancel button.
        Layout(
            content = {
                // タイトル
                Text(
                    text = stringResource(R.string.ic_chip_scan_title),
                    color = AppTheme.colors.text,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.title
                )

                // Riveアニメーション ICチップ
                val onUpdate = remember(state) {
                    { view: RiveAnimationView ->
                        // 状態に応じてアニメーションを変更
                        updateRiveState(
                            state = state,
                            stateMachineName = "scanning states",
                            RiveView = view
                        )
                    }
                }
                RiveAnimation(
                    R.raw.ic_chip_scan,
                    Modifier
                        .padding(vertical = 16.dp)
                        .size(120.dp),
                    "scanning states",
                    fit = Fit.FIT_WIDTH,
                    onInit = onUpdate
                )

                // 状態に応じた Description をレンダリング
                descriptionText(state)

                // キャンセルボタン
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    colors = AppButtonDefaults.textButtonColors()
                ) {
                    Text(text = stringResource(R.string.ic_chip_scan_cancel))
                }
            },
            measurePolicy = remember(state) {
                // This policy reads state when it places children, so it is remembered with state
                // as its key.
                MeasurePolicy { measurables, constraints ->
                    val placeables = measurables.map { it.measure(constraints) }
                    // The height adds up all four children, even those left unplaced, so in
                    // Success and Error blank space stays where the title and the button would be.
                    val totalHeight = placeables.sumOf { it.height }
                    val maxWidth = placeables.maxOf { it.width }
                    val xPositions = placeables.map { maxWidth / 2 - it.width / 2 }
                    // 縦に積み重ねた各要素の y 座標
                    var y = 0
                    // The y positions are a running total of heights: heights 30, 152, 60 and 48
                    // give y values 0, 30, 182 and 242 and a total height of 290.
                    val yPositions = placeables.map { placeable ->
                        val current = y
                        y += placeable.height
                        current
                    }
                    layout(width = maxWidth, height = totalHeight) {
                        // Unplaced children are neither drawn nor given pointer input, so the
                        // cancel button can only be tapped while scanning.
                        placeables.forEachIndexed { index, placeable ->
                            // ICチップ画像と Description は常に、タイトルとキャンセルボタンはスキャン中のみ配置する
                            if (index == 1 || index == 2 || state == IcChipScanState.Scanning) {
                                placeable.place(x = xPositions[index], y = yPositions[index])
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * 状態に応じた Riveアニメーションの変数（入力値）を指定する.
 *
 * @param state 表示するアニメーションに応じた独自の状態変数
 * @param stateMachineName Riveのステートマシン名
 * @param RiveView Riveのアニメーションを表示するビュー
 * @see IcChipScanState
 */
private fun updateRiveState(
    state: IcChipScanState,
    stateMachineName: String,
    RiveView: RiveAnimationView
) {
    // This when is exhaustive over IcChipScanState, so adding a state without a branch here fails
    // to compile.
    when (state) {
        // 初期状態に戻す
        IcChipScanState.Scanning -> {
            // Scanning sets no input and instead resets the view to its starting animation.
            RiveView.reset()
        }
        // isSuccess 状態
        IcChipScanState.Success -> {
            // The input names must match the boolean inputs of the named state machine in the Rive
            // file, and they are only ever set to true here.
            RiveView.setBooleanState(stateMachineName, "isSuccess", true)
        }
        // isError 状態
        IcChipScanState.Error -> {
            RiveView.setBooleanState(stateMachineName, "isError", true)
        }
    }
}

/**
 * 状態に応じて、ICチップスキャン画面をボトムシートでレンダリングします。
 *
 * @param modifier このレイアウトに適用されるModifier。
 * @param state ICチップスキャン画面の状態。
 * @param onDismiss キャンセルボタン押下時、またはシートを閉じる際に呼び出されるメソッド。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun cardScreen(
    modifier: Modifier = Modifier,
    state: IcChipScanState = IcChipScanState.Scanning,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded makes the sheet open fully expanded, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Dismissing the sheet itself calls the same onDismiss as the cancel button, and the empty
    // drag handle and zero insets leave the content as the only visible part.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier.wrapContentSize(),
        sheetState = sheetState,
        tonalElevation = 0.dp,
        dragHandle = {},
        windowInsets = WindowInsets(0, 0, 0, 0)
    ) {
        // The 24 dp padding on all sides is applied inside the sheet, around the custom layout.
        cardContent(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 24.dp)
                .wrapContentSize(),
            state = state,
            onDismiss = onDismiss
        )
    }
}
