/*
 * Ids of the style resources that the code reads under these names: each field is the id of the style of the
 * matching name.
 */
package unnamed

/**
 * Kotlin inlines each const val into the code that reads it, which it allows only because the
 * R.style field on the right is a compile-time constant. The value is the style's resource id, not
 * the style itself.
 */
object ThemeResources {
    const val BOTTOM_SHEET_DIALOG_THEME = R.style.BOTTOM_SHEET_DIALOG_THEME
    const val CommittedOption = R.style.CommittedOption
    const val CommittedOptionOnly = R.style.CommittedOptionOnly
    /**
     * DIALOG_THEME, DialogTheme, dialogTheme and dialog_theme read four separate R.style fields,
     * so each one carries its own style id and none can stand in for another.
     */
    const val DIALOG_THEME = R.style.DIALOG_THEME
    const val DialogTheme = R.style.DialogTheme
    const val PairsBottomSheet_Navigation = R.style.PairsBottomSheet_Navigation
    const val alertDialogTheme = R.style.alertDialogTheme
    const val bottomSheetDialogTheme = R.style.bottomSheetDialogTheme
    const val bottomSheetTheme = R.style.bottomSheetTheme
    const val datePickerTheme = R.style.datePickerTheme
    const val deleteAnswerDialogTheme = R.style.deleteAnswerDialogTheme
    const val dialogAnimation = R.style.dialogAnimation
    const val dialogTheme = R.style.dialogTheme
    const val dialogWindowAnimation = R.style.dialogWindowAnimation
    const val dialog_theme = R.style.dialog_theme
    const val fitTextAppearance = R.style.fitTextAppearance
    const val fullScreenDialog = R.style.fullScreenDialog
    const val curatedDetailDialogTheme = R.style.curatedDetailDialogTheme
    const val hoppingDialogTheme = R.style.hoppingDialogTheme
    const val j = R.style.j
    const val n = R.style.n
    const val windowAnimations = R.style.windowAnimations
}
