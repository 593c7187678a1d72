/*
 * Declares the two confirm dialog variants, Positive and Negative, visible only in this module.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

internal enum class ConfirmDialogType {
    Positive,
    Negative,
}
