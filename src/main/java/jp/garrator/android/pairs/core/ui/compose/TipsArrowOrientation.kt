/*
 * The four sides a tip's arrow can be drawn on.
 */
package jp.garrator.android.pairs.core.ui.compose

enum class TipsArrowOrientation {
    Top,
    Left,
    Bottom,
    Right
}
