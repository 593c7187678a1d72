/*
 * Ids of the style resources that the popup dialogs set as their theme: each field is the id of the style of the
 * matching name.
 */
package unnamed

object DialogTheme {
    const val FULL_SCREEN = R.style.FULL_SCREEN
    const val STYLE = R.style.STYLE
    const val NoBackgroundDialog = R.style.NoBackgroundDialog
}
