/*
 * Two arrow sizes, each holding a module-internal float rawValue.
 */
package jp.garrator.android.pairs.core.ui.compose

enum class TipsArrowSize(internal val rawValue: Float) {
    Small(1.0f),
    Medium(2.0f)
}
