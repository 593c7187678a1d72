/*
 * Backs the screen for editing the user's self-introduction, holding a local IntroductionState on
 * top of the app-wide store. Construction launches the initialize action, and each text edit
 * launches a text-change action, both through the local subscription. The local state flow is
 * paired with the current Me to build uiState, and on its own drives lengthValid. Saving checks
 * the length, switches the state to Loading, and runs the update on the app-wide store. When that
 * job ends with the text saved, it emits Finish and then Refresh; otherwise the edited text stays.
 */
package jp.garrator.android.pairs.mypage.ui.introduction

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.mypage.ui.introduction.IntroductionState.Idle
import jp.garrator.android.pairs.mypage.ui.introduction.IntroductionState.TextState as RenderProgress
import jp.garrator.android.pairs.mypage.ui.introduction.IntroductionState.TextState.ContentState.Ideal
import jp.garrator.android.pairs.mypage.ui.introduction.IntroductionState.TextState.ContentState.Loading
import jp.garrator.android.pairs.mypage.ui.introduction.IntroductionState.TextState.ContentState.Ready
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import unnamed.Action2
import unnamed.AppAction
import unnamed.AppState
import unnamed.IntroductionText
import unnamed.LengthValidation
import unnamed.Logger
import unnamed.MeRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ValidateIntroductionUseCase
import unnamed.getViewModelCoroutineScope
import unnamed.execute
import unnamed.launchCoroutine

/**
 * Starts from IntroductionState.initial() and sends any error from the base store to the
 * companion's reportError, which only logs it.
 */
class MyPageEditIntroductionViewModel(
    application: Application,
    meRepository: MeRepository,
    private val store: ReducerStore<AppState, AppAction, Reducer>,
    private val actionCreator: MyPageEditIntroductionActionCreator,
    private val inAppMessageRepository: InAppMessageRepository,
    private val validateIntroductionUseCase: ValidateIntroductionUseCase,
) : AndroidLocalStore<IntroductionState, AppState, MyPageEditIntroductionViewModel.Effect>(
    application = application,
    initialState = IntroductionState.initial(),
    globalStore = store,
    errorHandler = { e -> reportError(e) }
) {
    // Kotlin runs initializers in declaration order, so the initialize action is launched before
    // uiState and lengthValid are built from stateFlow().
    init {
        loadInitialState()
    }

    // Each emission pairs the latest Me with the latest introduction state. Idle becomes Initial,
    // and each editing state becomes the Progress subclass of the same name, carrying the user and
    // the current text.
    val uiState: LiveData<UiState> =
        combine(meRepository.observeMe(), state) { me, introductionState ->
            me to introductionState
        }.distinctUntilChanged()
            .map { (me, state) ->
                when (state) {
                    is Idle -> UiState.Initial
                    is RenderProgress -> when (state) {
                        is Ready -> UiState.Content.Progress.Ready(
                            me = me,
                            text = state.text
                        )
                        is Ideal -> UiState.Content.Progress.Ideal(
                            me = me,
                            text = state.text
                        )
                        is Loading -> UiState.Content.Progress.Loading(
                            me = me,
                            text = state.text
                        )
                    }
                }
            }
            .asLiveData()

    // Only the Ideal state can report a valid length. For example, Ideal with text that the use
    // case accepts yields true, while Loading or Ready yield false whatever the text.
    val lengthValid: LiveData<Boolean> =
        state
            .map {
                when (it) {
                    Idle -> false
                    is Ideal -> validateText(it.text)
                    is Loading -> false
                    is Ready -> false
                }
            }
            .asLiveData()

    // Any use-case result other than LengthValidation.Valid counts as invalid.
    private fun validateText(text: String): Boolean =
        validateIntroductionUseCase.execute(text = IntroductionText(text)) is LengthValidation.Valid


    private fun loadInitialState() {
        dispatch(
            scope = getViewModelCoroutineScope(this),
            action = actionCreator.createInitializeAction()
        )
    }

    // The send is launched in the view-model scope and its result is not observed, so a failed
    // send does not affect the screen state.
    private fun trackScreenEvent() {
        getViewModelCoroutineScope(this).launchCoroutine {
            inAppMessageRepository
                .sendScreenEvent(EventScreenName.OTHER_MY_PAGE_EDIT_INTRODUCTION_SCREEN)
        }
    }

    // Every keystroke launches a separate local subscription carrying the full current text.
    fun onTextChanged(text: String) {
        dispatch(
            scope = getViewModelCoroutineScope(this),
            action = actionCreator.createTextChangeAction(text = text)
        )
    }

    fun onScreenShown() {
        trackScreenEvent()
    }

    // Invalid text only emits ShowLengthError, leaving the state unchanged and sending no update.
    // Valid text dispatches ToLoading first, so during the request uiState is Loading with
    // maxLength 0 and lengthValid is false. The update itself goes through the app-wide store, not
    // the local one.
    fun onSave(text: String) {
        if (!validateText(text)) {
            postEffect(Effect.ShowLengthError)
            return
        }
        dispatch(action = IntroductionAction.ToLoading)
        // The store catches the action's errors, so the action itself tells of a saved text.
        var saved = false
        store.dispatch(
            scope = getViewModelCoroutineScope(this),
            action = actionCreator.createUpdateIntroductionAction(text = text, onSaved = { saved = true })
        ).invokeOnCompletion { cause ->
            // Runs whether the update succeeded or failed; a failed update restores the edited text
            if (cause == null && saved) onUpdateCompleted() else onTextChanged(text)
        }
    }

    // One-shot events delivered through notify, separate from the rendered state.
    sealed class Effect : Action2 {
        data object ShowLengthError : Effect()
        data object Finish : Effect()
    }

    // maxLength depends on the state: 8 in Ideal and Ready, 0 in Initial and Loading.
    sealed class UiState {
        data object Initial : UiState() {
            override val maxLength: Int = 0
        }

        sealed class Content : UiState() {
            abstract val me: Me
            abstract val text: String

            sealed class Progress : Content() {
                data class Ideal(
                    override val me: Me,
                    override val text: String,
                ) : Progress() {
                    override val maxLength: Int = 8
                }

                data class Loading(
                    override val me: Me,
                    override val text: String,
                ) : Progress() {
                    override val maxLength: Int = 0
                }

                data class Ready(
                    override val me: Me,
                    override val text: String,
                ) : Progress() {
                    override val maxLength: Int = 8
                }
            }
        }

        abstract val maxLength: Int
    }

    companion object {
        private fun reportError(it: Exception) {
            Logger.d(it)
        }
    }

    // Finish is notified before Refresh is dispatched to the local state, and both follow the end
    // of the update job.
    private fun onUpdateCompleted() {
        postEffect(Effect.Finish)
        dispatch(IntroductionAction.Refresh)
    }
}
