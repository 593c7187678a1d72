package jp.garrator.android.pairs.shotdate.ui.dateorskip

/**
 * The two states a dateorskip screen can show: approached or skipped.
 */
enum class ScreenType {
    Approached,
    // スキップ済み
    Skipped
}
