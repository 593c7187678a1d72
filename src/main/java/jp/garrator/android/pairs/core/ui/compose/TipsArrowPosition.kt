/*
 * The three placements of a tip's arrow along its side.
 */
package jp.garrator.android.pairs.core.ui.compose

enum class TipsArrowPosition {
    Start,
    Center,
    End
}
