/*
 * The style of a button item in an adviser message: primary, or secondary (also the fallback for
 * an unknown style key).
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class ButtonStyle {
    Primary,
    Secondary,
}
