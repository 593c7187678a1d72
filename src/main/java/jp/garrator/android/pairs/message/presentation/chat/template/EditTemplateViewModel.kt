/*
 * Keeps the state of a screen that edits the stored first-message template. Typed text goes into
 * templateText and the last stored text into savedText. uiState combines both with the fixed
 * MessageTemplatePoint list. One-off events go out through events. Init loads the stored text, or
 * a default string, into both flows, and the back and save handlers compare or store the trimmed
 * text.
 */
package jp.garrator.android.pairs.message.presentation.chat.template

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CollectionUtils
import unnamed.EditTemplateUiState
import unnamed.StringResources2

class EditTemplateViewModel(
    private val application: Application,
    private val preference: SessionVolatilePreferenceType
) : ViewModel() {

    sealed class UiEvent {
        object ShowDiscardDialog : UiEvent()
        object NavigateBack : UiEvent()
        data class SaveTemplateFinished(val template: String) : UiEvent()
    }

    private val templateText = MutableStateFlow("")
    private val savedText = MutableStateFlow("")
    private val mutableState = MutableStateFlow(EditTemplateUiState())

    /**
     * Has no replay or buffer, so an event emitted while nothing collects events is dropped.
     */
    private val eventChannel = MutableSharedFlow<UiEvent>()
    val events = eventChannel.asSharedFlow()

    /**
     * combine waits for one value from each of the four sources, and until then collectors see an
     * empty EditTemplateUiState. The flag is true only for non-blank text that differs from saved:
     * "  hi " against "hi" gives true, and "   " gives false.
     */
    val uiState = combine(
        mutableState,
        templateText,
        savedText,
        flow { emit(MessageTemplatePoint.values().toList()) }
    ) { state, template, saved, point ->
        state.copy(
            template,
            template.trim().isNotEmpty() && template != saved,
            CollectionUtils.toImmutableList(point),
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        EditTemplateUiState()
    )

    init {
        // Load the stored template, falling back to the default text
        viewModelScope.launch {
            // Both flows get the same value, so the screen starts with no pending change.
            val saved = preference.getString(SessionVolatilePreferenceType.Target.FirstMessageTemplate)
                ?: application.getString(StringResources2.defaultFirstMessageTemplate)
            templateText.update { saved }
            savedText.update { saved }
        }
    }

    // Asks before leaving when the edited text differs from the saved one
    fun onBackClicked() {
        viewModelScope.launch {
            // This compares the trimmed text, while the uiState flag does not: "  hi " against a
            // saved "hi" navigates back.
            if (templateText.value.trim() != savedText.value) {
                eventChannel.emit(UiEvent.ShowDiscardDialog)
            } else {
                eventChannel.emit(UiEvent.NavigateBack)
            }
        }
    }

    fun onSaveTemplateClicked() {
        viewModelScope.launch {
            // Both the stored value and the event carry the trimmed text.
            val newTemplate = templateText.value.trim().toString()
            preference.putString(
                SessionVolatilePreferenceType.Target.FirstMessageTemplate,
                newTemplate
            )
            eventChannel.emit(UiEvent.SaveTemplateFinished(template = newTemplate))
        }
    }

    fun onTextChanged(input: String) {
        templateText.update { input }
    }
}
