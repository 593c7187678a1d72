/*
 * Declares a file-private enum of three join-button states: PLUS, CHECK and NONE.
 */
package jp.garrator.android.pairs.community.ui.common

private enum class JoinButtonState {
    PLUS,
    CHECK,
    NONE
}
