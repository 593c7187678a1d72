/*
 * Tracks a typed security code, its validation result and a flag that latches once the code first
 * reaches four characters, and merges them into one UI state. onSecurityCodeChanged is the only
 * writer, and it validates and stores the text before it checks completion.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.securitycodeinputscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.IcChipVerificationSecurityCodeInputUiState
import unnamed.SecurityCodeValidator
import unnamed.ViewState

class IcChipVerificationSecurityCodeInputViewModel : ViewModel() {
    private val securityCode = MutableStateFlow("")
    private val validationState = MutableStateFlow<ViewState>(ViewState.EmptyState())
    private val isCodeComplete = MutableStateFlow(false)

    /**
     * The combined flow runs only while collected, and for five seconds after the last collector
     * leaves. The code can be sent only when it is non-empty and its validation returned EmptyState.
     */
    val uiState: StateFlow<IcChipVerificationSecurityCodeInputUiState> =
        combineTuple(
            securityCode,
            validationState,
            isCodeComplete
        ).map { (code, error, isComplete) ->
            IcChipVerificationSecurityCodeInputUiState(
                securityCode = code,
                securityCodeValidationError = error,
                canProceedToNextStep = (code.isNotEmpty() && error is ViewState.EmptyState),
                canShowErrorMessage = isComplete
            )
        }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = IcChipVerificationSecurityCodeInputUiState()
        )

    private val validator = SecurityCodeValidator()

    fun onSecurityCodeChanged(newSecurityCode: String) {
        validationState.value = validator.validate(newSecurityCode)
        securityCode.value = newSecurityCode

        // Once the flag is true it is never reset, so typing 1234 and then deleting back to 12
        // leaves isCodeComplete true.
        if (isCodeComplete.value) return

        if (securityCode.value.length == 4) {
            isCodeComplete.value = true
        }
    }
}
