/*
 * The screen behind the like-message dialogs (CommentDialogFragment, EditTextDialogFragment): told
 * the message that the user entered, or that the dialog was cancelled. The approach screens
 * (ApproachFragment, ApproachDialog) are it.
 */
package unnamed

interface AppealHost {
    fun onMessageSent(message: String)

    fun onTextSubmitted(text: String)

    fun onCancelled()
}
