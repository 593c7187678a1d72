/*
 * What the IC chip date-of-birth step shows: the typed date (yyyyMMdd), its check's result, whether it can be sent,
 * and whether the check's message shows (once all eight digits have been typed).
 */
package unnamed

data class DobInputState(
    val dob: String = "",
    val errorState: ErrorDisplayState = ErrorDisplayState.NoneState,
    val isValid: Boolean = false,
    val hasError: Boolean = false,
)
