package unnamed

/**
 * UI state for Security Code Input in IC-chip verification flow.
 *
 * @property securityCode The security code entered by the user.
 * @property securityCodeValidationError Validation error that need to be displayed to the user.
 * @property canProceedToNextStep Whether the user can proceed to the next step based on current state.
 * @property canShowErrorMessage Whether the error message can be displayed.
 */
public data class IcChipVerificationSecurityCodeInputUiState(
    val securityCode: String = "",
    val securityCodeValidationError: ViewState = ViewState.EmptyState(),
    val canProceedToNextStep: Boolean = false,
    val canShowErrorMessage: Boolean = false,
)
