/*
 * Measures each child as a fixed square whose side comes from iconSizes, then places it at the
 * matching iconPositions offset, with both values scaled by the ratio of the available square to a
 * 130 reference. A single child fills the whole square, and no children give an empty square of
 * the same size. Children past the eighth are neither measured nor placed.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import kotlin.math.min
import kotlin.math.roundToInt

internal object UserIconsMeasurePolicy : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ): MeasureResult {
    val dynamicSize = min(constraints.maxWidth, constraints.maxHeight)

    // This is a float ratio. A 260 side gives 2.0, so with two icons the first is measured at 70 ×
    // 2 = 140 and placed at (13, 16) × 2 = (26, 32).
    val sizeRatio = dynamicSize / DefaultSize

    val numOfIcons = minOf(measurables.size, 8)
    return when {
      numOfIcons == 1 -> {
        val iconConstraints = Constraints.fixed(dynamicSize, dynamicSize)

        val placeable = measurables[0].measure(iconConstraints)

        layout(dynamicSize, dynamicSize) {
          placeable.placeRelative(IntOffset.Zero)
        }
      }
      numOfIcons > 1 -> {
        val targetMeasurables = if (measurables.size > numOfIcons) {
          measurables.take(numOfIcons)
        } else {
          measurables
        }

        val placeables = Array(targetMeasurables.size) {
          targetMeasurables[it].measure(
            Constraints.fixed(
              (iconSizes[it][numOfIcons - it - 1] * sizeRatio).roundToInt(),
              (iconSizes[it][numOfIcons - it - 1] * sizeRatio).roundToInt(),
            ),
          )
        }

        layout(dynamicSize, dynamicSize) {
          placeables.forEachIndexed { index, placeable ->
            val offset = iconPositions[index][numOfIcons - index - 1] * sizeRatio
            val userIconData = placeable.parentData as? UserIconData
            // プレースホルダーは最前面に配置する
            placeable.place(
              offset,
              zIndex = if (userIconData?.isPlaceholder ?: false) 100f else iconScale(index, numOfIcons),
            )
          }
        }
      }
      else -> {
        layout(dynamicSize, dynamicSize) {}
      }
    }
  }
}

// アイコン通常サイズ
private const val DefaultSize = 130f
