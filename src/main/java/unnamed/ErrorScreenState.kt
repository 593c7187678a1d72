/*
 * What the IC chip error screen shows: the error's content (title, description, buttons), whether the retry dialog is
 * up and its texts (a VerificationError), and whether the second button (another way) shows.
 */
package unnamed

data class ErrorScreenState(
    val isProgressIndicatorVisible: Boolean = false,
    val isRetryDialogVisible: Boolean = false,
    val dialogType: VerificationResult = VerificationResult.Success(),
    val contentState: ErrorContent = ErrorContent.Blank,
    val shouldShowTryWithAnotherMethodButton: Boolean = false,
)
