/*
 * Custom grid layout that gives every child the same width, fills rows left to right in a fixed
 * number of columns, vertically centres each child within its row's tallest height, and
 * horizontally centres an incomplete last row. The measure policy measures children at a fixed
 * width, sums row heights plus spacing for the layout height, then places children while carrying
 * a running vertical offset from row to row.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun FlexibleGridLayout(
    modifier: Modifier = Modifier,
    columns: Int = 2,
    horizontalSpacing: Dp = 0.dp,
    verticalSpacing: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = remember(horizontalSpacing, columns, verticalSpacing) {
            // The remember keys leave out content, so the policy is rebuilt only when spacing or
            // column count changes.
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    val maxWidth = constraints.maxWidth
                    val horizontalSpacingPx = horizontalSpacing.roundToPx()
                    val verticalSpacingPx = verticalSpacing.roundToPx()
                    // Width left after the gaps is split evenly, with integer division dropping
                    // the remainder: maxWidth 1000, spacing 10 and 3 columns give (1000 - 20) / 3
                    // = 326; columns must be positive.
                    val itemWidth = (maxWidth - horizontalSpacingPx * (columns - 1)) / columns

                    // 各要素の測定（幅だけ指定する）
                    val placeables = measurables.map {
                        // Height stays unconstrained, so each child picks its own height.
                        it.measure(Constraints.fixedWidth(itemWidth))
                    }

                    // 各行ごとにそろえて高さの合計を計算
                    val lineMaxHeightSum: Int = placeables
                        .takeIf { it.isNotEmpty() } // 1つもなければ計算できない
                        ?.chunked(columns) { it.maxOf { placeable -> placeable.height } }
                        ?.sumOf { it + verticalSpacingPx }
                        ?.minus(verticalSpacingPx)
                            ?: 0

                    // Height example: rows whose tallest children are 50 and 40, with spacing 8,
                    // give (50+8)+(40+8)-8 = 98, and no children gives 0; width is always the full
                    // maxWidth.
                    return layout(constraints.maxWidth, lineMaxHeightSum) {
                        // 全て埋まった行に含まれる要素数
                        val placeableCount = placeables.size / columns * columns
                        // 最後の行にいくつの要素があるか
                        val lastLineCount = placeables.size - placeableCount
                        // 最後の行で各アイテムを中央寄せするための基準位置
                        val lastLineCenterBaseOffset = (constraints.maxWidth - itemWidth * lastLineCount - horizontalSpacingPx * (lastLineCount - 1)) / 2

                        // 各行ごとにそろえるために、実配置の前に各行の最大長を計算
                        val lineMaxHeight = placeables.chunked(columns) { it.maxOf { placeable -> placeable.height } }

                        // 個別に要素を設置する。
                        var verticalOffset = 0
                        // Vertical centring: a child 40 high in a row whose tallest is 50 moves
                        // down (50-40)/2 = 5.
                        placeables.forEachIndexed { index, placeable ->
                            // 高さ中央寄せ配置のための基本オフセット算出
                            val verticalCenterBaseOffset = (lineMaxHeight[index / columns] - placeable.height) / 2
                            // 要素個別の配置
                            if (index < placeableCount) {
                                // Full rows start at the left edge (x 0, 336, 672 in the example
                                // above); with 5 children the last row holds 2, its base is
                                // (1000-652-10)/2 = 169, so they land at x 169 and 505.
                                placeable.placeRelative(
                                    x = index % columns * (itemWidth + horizontalSpacingPx),
                                    y = verticalOffset + verticalCenterBaseOffset,
                                )
                            } else {
                                // 基準位置を最後の行の中央に限定。要素の幅分で配置順を決定。
                                placeable.placeRelative(
                                    x = index % columns * itemWidth + lastLineCenterBaseOffset + index % columns * horizontalSpacingPx,
                                    y = verticalOffset + verticalCenterBaseOffset,
                                )
                            }
                            // 行の末尾の要素の場合、縦オフセットを更新
                            if (index % columns == columns - 1) {
                                // The offset only advances after a row's last column, so children
                                // in a partial last row all share the same offset.
                                verticalOffset += lineMaxHeight[index / columns] + verticalSpacingPx
                            }
                        }
                    }
                }
            }
        }
    )
}
