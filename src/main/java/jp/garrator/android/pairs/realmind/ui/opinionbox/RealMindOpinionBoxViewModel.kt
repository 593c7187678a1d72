/*
 * Holds the opinion box's input text and a submitting flag, turns them into a UiState through the
 * validator, and sends the trimmed opinion through the repository. The screen passes typed text to
 * updateText and calls submit, which reports Finish or Error through the callback it is given. The
 * submitting flag blocks repeated sends and disables the submit button while a send runs.
 */
package jp.garrator.android.pairs.realmind.ui.opinionbox

import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.viewModelCoroutineScope

class RealMindOpinionBoxViewModel(
    private val repository: RealMindRepository
) : BaseViewModel() {

    private val inputText = MutableStateFlow("")

    private val isSubmitting = MutableStateFlow(false)

    /**
     * Rebuilt from inputText and isSubmitting through toUiState, starting from an empty, disabled
     * state. WhileSubscribed(5000L) keeps it active for five seconds after the last collector
     * stops.
     */
    val uiState: StateFlow<UiState> = combine(
        inputText,
        isSubmitting
    ) { current, isSubmitting ->
        toUiState(current, isSubmitting)
    }.stateIn(
        viewModelCoroutineScope,
        SharingStarted.WhileSubscribed(5000L),
        UiState(
            text = "",
            remainingCount = 0,
            isSubmitEnabled = false,
            isSubmitting = false
        )
    )

    fun updateText(text: String) {
        inputText.update { text }
    }

    fun submit(
        onUiAction: (UiAction) -> Unit
    ) {
        // A second submit while a send is running is ignored.
        if (isSubmitting.value) {
            return
        }

        val validator = RealMindOpinionBoxValidator.create(
            inputText.value
        )

        // Blank or over-limit input reports Error without calling the repository.
        if (!validator.isValid) {
            onUiAction(UiAction.Error)
            return
        }

        viewModelCoroutineScope.launch {
            isSubmitting.update { true }

            val result = repository.sendOpinion(
                opinion = validator.trimmedInputted
            )

            // Cleared before the callbacks run, so the form is usable again after either outcome.
            isSubmitting.update { false }

            // A successful result leads to Finish, and a failed one carries an exception and leads
            // to Error, so only one of them is sent.
            if (result.isSuccess) {
                onUiAction(UiAction.Finish)
            }

            result.exceptionOrNull()
                ?.let {
                    onUiAction(UiAction.Error)
                }
        }
    }

    private fun toUiState(
        inputted: String,
        isSubmitting: Boolean
    ): UiState {
        val validator = RealMindOpinionBoxValidator.create(inputted)

        // Submit is enabled only when the input is valid and no send is running.
        return UiState(
            text = validator.rawInputted,
            remainingCount = validator.remainingCount,
            isSubmitEnabled = validator.isValid && !isSubmitting,
            isSubmitting = isSubmitting
        )
    }
}
