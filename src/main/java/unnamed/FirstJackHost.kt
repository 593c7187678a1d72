/*
 * The screen that hosts the first-jack campaign dialog (FirstJackDialogFragment), told when the
 * dialog closes by any path.
 */
package unnamed

interface FirstJackHost {
    fun onDialogDismissed()
}
