/*
 * Enum with three cases: None, BlockWithDialog and BlockWithoutDialog.
 */
package jp.garrator.android.pairs.application

private enum class RestModeBlockType {
    None,
    BlockWithDialog,
    BlockWithoutDialog
}
