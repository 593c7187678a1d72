/*
 * Drives the screen for posting an answer to a prompt. The user's text, a result message and the
 * in-flight, done and failed flags sit in separate state flows, which are combined with the
 * observed prompt theme into one PromptUiState. initialize must be called so the repository
 * fetches the theme that promptFlow then emits. A submit click runs submit, which posts the
 * answer, logs an analytics event on success and flips the flags. The combined state turns those
 * flags into a finish action and a submit button state.
 */
package jp.garrator.android.pairs.prompt.ui.post.create

import androidx.lifecycle.SavedStateHandle
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.prompt.domain.repository.PromptRepository
import jp.garrator.android.pairs.prompt.ui.post.common.PromptPostFormBoxUiState
import jp.garrator.android.pairs.prompt.ui.post.common.PromptPostFormBoxUiState.SubmitButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.BaseViewModel
import unnamed.countCharacters
import unnamed.GraphPromptPostCreateArgs
import unnamed.Logger
import unnamed.PromptThemeResource
import unnamed.StringResources
import unnamed.viewModelCoroutineScope

class PromptPostCreateViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsService: AnalyticsListener,
    private val repository: PromptRepository,
) : BaseViewModel() {

    interface ViewModelFactory : unnamed.ViewModelFactory<PromptPostCreateViewModel>

    /**
     * Read once from the saved-state navigation args, then used for observing, fetching, posting
     * and the analytics event.
     */
    private val promptId = GraphPromptPostCreateArgs.fromSavedStateHandle(savedStateHandle).promptPostCreatePromptThemeId

    // input
    private val inputted = MutableStateFlow("")
    private val message = MutableStateFlow(TextResource.fromString(""))
    private val submitting = MutableStateFlow(false)
    private val submitted = MutableStateFlow(false)
    private val failed = MutableStateFlow(false)

    // data
    private val promptFlow = repository.observeTheme(promptId)

    /**
     * The fetch result is discarded here; the theme reaches the UI only through promptFlow.
     */
    fun initialize() {
        viewModelCoroutineScope.launch {
            repository.getOrFetchTheme(promptId)
        }
    }

    /**
     * Until the first combined value arrives, collectors see None, which the content switch
     * renders as a loading indicator. WhileSubscribed(5000) keeps the upstream combination alive
     * for five seconds after the last collector leaves.
     */
    val uiState: StateFlow<PromptUiState> =
        combineTuple(
            inputted,
            message,
            submitting,
            submitted,
            failed,
            promptFlow,
        ).map { (inputted, message, submitting, submitted, failed, promptTheme) ->
            val inputtedCharactersCount = inputted.trim().countCharacters()

            // バリデーション
            val remaining = dayRange.last - inputtedCharactersCount
            // Validity is checked against dayRange (1..28). For example, a count of 30 gives
            // remaining 28 - 30 = -2 and over true, so the button is Disabled. An empty input
            // counts 0, which is also outside the range, so it is Disabled as well.
            val over = inputtedCharactersCount !in dayRange

            val feelingType = promptTheme?.feelingType?.rawId

            // Success is checked first, so Finish wins even if failed were also true.
            val finishAction = when {
                submitted -> PromptUiState.FinishAction.Finish(message)
                failed -> PromptUiState.FinishAction.Error
                else -> PromptUiState.FinishAction.None
            }

            // Loading takes precedence over the length check while a post is in flight.
            val submitButtonState = when {
                submitting -> SubmitButtonState.Loading
                over && !submitting -> SubmitButtonState.Disabled
                else -> SubmitButtonState.Enabled
            }

            // The skip confirmation applies only when some text has been typed and no post is
            // running.
            val shouldShowSkipDialog = submitButtonState != SubmitButtonState.Loading &&
                inputted.isNotBlank()

            val promptThemeDelegate = promptTheme?.let { PromptThemeResource.from(it) }
            val feelingTypeResource = promptThemeDelegate?.feelingType

            PromptUiState.Ideal(
                promptThemeResource = promptThemeDelegate,
                formBoxUiState = PromptPostFormBoxUiState(
                    feelingTypeResource = feelingTypeResource,
                    inputted = inputted,
                    onInputChange = ::updateInputted,
                    inputRemainingCount = remaining,
                    inputEnabled = !submitting,
                    submitButtonState = submitButtonState,
                    onSubmit = { submit(feelingType) },
                ),
                shouldIgnoreBack = submitting,
                shouldConfirmDiscard = shouldShowSkipDialog,
                finishAction = finishAction,
            )
        }.stateIn(
            scope = viewModelCoroutineScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = PromptUiState.None(promptThemeResource = null)
        )

    /**
     * Resetting failed returns finishAction from Error to None once the error has been shown.
     */
    fun clearFailed() = failed.update { false }

    // actions
    private fun submit(feelingType: String?) {
        // These early returns stop a second post while one is running or after one succeeded.
        if (submitting.value) return
        if (submitted.value) return
        viewModelCoroutineScope.launch {
            // 送信中の状態に変更
            submitting.update { true }

            // 失敗している場合失敗状態にもどす
            failed.update { false }

            // 入力データのセーブ
            val inputted = inputted.value

            // 投稿
            val result = repository.createAnswer(themeId = this@PromptPostCreateViewModel.promptId, text = inputted.trim())

            // On success, submitting is left true, so the form stays Loading and disabled until
            // the Finish action closes the screen.
            if (result.isSuccess) {
                val event = Event.Action2.PromptEvent.Save(this@PromptPostCreateViewModel.promptId, feelingType)
                analyticsService.onEvent(event)

                message.update { TextResource.fromStringRes(StringResources.PromptFeltThanksPostMessage) }
                submitted.update { true }
            }
            // On failure, the form is re-enabled and failed produces the Error finish action.
            result.exceptionOrNull()?.run {
                Logger.d(this)
                failed.update { true }
                submitting.update { false }
            }
        }
    }

    /**
     * The text is stored as typed, but only the trimmed text is counted and posted, so leading
     * and trailing whitespace never counts toward the limit.
     */
    private fun updateInputted(text: String) = inputted.update { text }

    companion object {
        // Allowed number of input characters
        private val dayRange = 1..28
    }
}
