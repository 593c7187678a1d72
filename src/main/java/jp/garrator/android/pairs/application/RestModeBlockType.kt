/*
 * Enum with three cases: None, BlockWithDialog and BlockWithoutDialog.
 */
package jp.garrator.android.pairs.application

enum class RestModeBlockType {
    None,
    BlockWithDialog,
    BlockWithoutDialog
}
