/*
 * Lays out up to eight user icons overlapping inside one square. The two tables give each icon's
 * size and top-left offset in units of a 130 reference square, looked up by the icon's order and
 * by the total icon count, and iconScale picks each icon's draw order. UserIconsLayout hands its
 * children to UserIconsMeasurePolicy, which scales the table values to the square it is given.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.IntOffset

// アイコンの重なり順 (zIndex)
internal fun iconScale(size: Int, iconCount: Int): Float {
  // Only the listed indices get a raised value, and all others stay at 0f. For 6 icons, index 2
  // gets 2f and index 0 gets 1f, so index 2 draws above index 0 and both draw above the rest. A
  // count of 1 or above 8 always yields 0f.
  return when (iconCount) {
    2,
    3,
    4 -> when (size) {
      0 -> 1f
      else -> 0f
    }
    5 -> when (size) {
      1 -> 1f
      else -> 0f
    }
    6 -> when (size) {
      0 -> 1f
      2 -> 2f
      else -> 0f
    }
    7 -> when (size) {
      0 -> 1f
      1 -> 2f
      else -> 0f
    }
    8 -> when (size) {
      0 -> 1f
      else -> 0f
    }
    else -> 0f
  }
}

/**
 * Row i holds 8 - i entries, so index count - i - 1 stays in range for every count from i + 1 to
 * 8. For 3 icons, icon index 1 reads row 1, entry 1: (57, 65).
 */
internal val iconPositions: Array<Array<IntOffset>> =
  arrayOf( // 0次元目はアイコンの順番に対応
    // 1次元目は (アイコン数 - アイコンの順番 - 1) に対応
    arrayOf( // アイコン１
      IntOffset(0, 0),
      IntOffset(13, 16),
      IntOffset(11, 21),
      IntOffset(46, 56),
      IntOffset(58, 37),
      IntOffset(35, 34),
      IntOffset(53, 37),
      IntOffset(51, 46),
    ),
    arrayOf( // アイコン２
      IntOffset(65, 62),
      IntOffset(57, 65),
      IntOffset(9, 18),
      IntOffset(13, 6),
      IntOffset(10, 4),
      IntOffset(28, 3),
      IntOffset(20, 10),
    ),
    arrayOf( // アイコン３
      IntOffset(85, 14),
      IntOffset(77, 12),
      IntOffset(0, 72),
      IntOffset(5, 72),
      IntOffset(5, 70),
      IntOffset(9, 76),
    ),
    arrayOf( // アイコン４
      IntOffset(9, 96),
      IntOffset(48, 101),
      IntOffset(57, 95),
      IntOffset(53, 93),
      IntOffset(90, 23),
    ),
    arrayOf( // アイコン５
      IntOffset(79, 5),
      IntOffset(101, 83),
      IntOffset(104, 99),
      IntOffset(48, 98),
    ),
    arrayOf( // アイコン６
      IntOffset(86, 7),
      IntOffset(89, 8),
      IntOffset(105, 98),
    ),
    arrayOf( // アイコン７
      IntOffset(3, 40),
      IntOffset(71, 0),
    ),
    arrayOf( // アイコン８
      IntOffset(0, 51),
    ),
  )

/**
 * Uses the same shape and indexing as iconPositions, so with 3 icons, icon index 1 is 52 units
 * wide and high.
 */
internal val iconSizes: Array<Array<Int>> =
  arrayOf( // 0次元目はアイコンの順番に対応
    // 1次元目は (アイコン数 - アイコンの順番 - 1) に対応
    arrayOf( // アイコン１
      70,
      70,
      70,
      70,
      70,
      70,
      64,
      60,
    ),
    arrayOf( // アイコン２
      52,
      52,
      60,
      60,
      52,
      52,
      52,
    ),
    arrayOf( // アイコン３
      32,
      40,
      40,
      40,
      40,
      36,
    ),
    arrayOf( // アイコン４
      24,
      24,
      32,
      32,
      40,
    ),
    arrayOf( // アイコン５
      24,
      24,
      20,
      32,
    ),
    arrayOf( // アイコン６
      24,
      24,
      24,
    ),
    arrayOf( // アイコン７
      24,
      20,
    ),
    arrayOf( // アイコン８
      20,
    ),
  )

@Composable
fun UserIconsLayout(
  modifier: Modifier = Modifier,
  content: @Composable UserIconsScope.() -> Unit,
) {
  Layout(
    modifier = modifier,
    content = { UserIconsScope.content() },
    measurePolicy = UserIconsMeasurePolicy,
  )
}
