/*
 * What the IC chip expiry-year step shows: the typed year, its check's result, whether it can be sent, and whether the
 * check's message shows (once four characters have been typed).
 */
package unnamed

data class ExpiryYearInputState(
    val value: String = "",
    val error: CardValidationResult = CardValidationResult.EmptyResult(),
    val isValid: Boolean = false,
    val showError: Boolean = false,
)
