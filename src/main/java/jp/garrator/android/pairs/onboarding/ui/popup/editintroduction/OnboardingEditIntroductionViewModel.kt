/*
 * Drives a popup where the user edits their self-introduction during onboarding, starting from the
 * introduction passed in the navigation arguments. Four mutable flows (text, modified flag, hint
 * and saving flag) are combined into one UI state, and one-shot navigation requests go out through
 * a shared event flow. Edits update the text and the modified flag. save() writes the text through
 * the onboarding repository and, on success, emits Saved then Close and logs analytics. At start,
 * the gender of the reloaded current user picks the example hint.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction

import androidx.lifecycle.SavedStateHandle

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.onboarding.R
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import unnamed.AnalyticsLogHandler
import unnamed.AnalyticsService
import unnamed.BaseViewModel
import unnamed.CharacterCounter
import unnamed.Environment
import unnamed.Logger
import unnamed.MeRepository
import unnamed.SharedFlowFactory
import unnamed.OnboardingEditIntroductionEvent
import unnamed.TextLengthResult
import unnamed.ViewModelFactory
import unnamed.getViewModelCoroutineScope

class OnboardingEditIntroductionViewModel constructor(
    private val savedStateHandle: SavedStateHandle,
    private val environment: Environment,
    private val onboardingRepository: OnboardingRepository,
    private val meRepository: MeRepository,
    private val analyticsLogHandler: AnalyticsLogHandler,
    private val analyticsService: AnalyticsService,
) : BaseViewModel() {

    /**
     * Read once at construction, and throws if the "current_introduction" argument is missing or
     * null, so the ViewModel cannot exist without it.
     */
    private val args = OnboardingEditIntroductionFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val events = SharedFlowFactory.create<OnboardingEditIntroductionEvent>()
    val eventFlow = events.asSharedFlow()

    private val saving = MutableStateFlow(false)
    private val modified = MutableStateFlow(false)
    /**
     * Starts as the original introduction, so the field opens prefilled and modified stays false
     * until the text differs.
     */
    private val introductionText = MutableStateFlow(args.currentIntroduction)
    /**
     * Stays empty until the user reload in init succeeds, and stays empty if that reload fails.
     */
    private val hintText = MutableStateFlow(TextResource.fromText(""))
    /**
     * Recomputed whenever any of the four flows changes. Save is enabled only when no save is
     * running, the text differs from the original and the length check returns Normal, and the
     * counter message also shows only in the Normal case. Subscribers see the Empty state until
     * the first combined value, and the upstream keeps running for 5 seconds after the last
     * subscriber leaves.
     */
    val uiState: StateFlow<OnboardingEditIntroductionUiState> =
        combine(introductionText, modified, hintText, saving) { introduction, modified, hintText, saving ->
            val introductionCounterResult =
                TextLengthResult.fromText(environment, introduction)
            OnboardingEditIntroductionUiState(
                isLoading = saving,
                sampleProfileLinkText = TextResource.from(R.string.sample_profile_title),
                inputted = introduction,
                inputtedValid = introductionCounterResult is TextLengthResult.Normal,
                inputtedCount = introductionCounterResult.message,
                enableToSave = !saving && modified && introductionCounterResult is TextLengthResult.Normal,
                hintText = hintText,
            )
        }
            .stateIn(getViewModelCoroutineScope(this), SharingStarted.WhileSubscribed(5000), OnboardingEditIntroductionUiState.createDefault())

    init {
        getViewModelCoroutineScope(this).launch {
            meRepository.reloadMe().onSuccess { me ->
                val textResource = when (me.gender) {
                    Gender.Male -> TextResource.from(R.string.onboarding_self_introduction_example_hint_male)
                    Gender.Female -> TextResource.from(R.string.onboarding_self_introduction_example_hint_female)
                }
                hintText.update { textResource }
            }
        }
    }

    fun openGuide() {
        getViewModelCoroutineScope(this).launch {
            events.emit(OnboardingEditIntroductionEvent.OpenGuide)
        }
    }

    fun closeIfPossible() {
        // Closing is ignored while a save is running, so the popup cannot close between the
        // request and its result.
        if (saving.value) return
        getViewModelCoroutineScope(this).launch {
            events.emit(OnboardingEditIntroductionEvent.Close)
            // Nothing was saved here, so the before and after counts both use the original text's
            // length.
            val count = CharacterCounter.countCharacters(args.currentIntroduction)
            analyticsLogHandler.handleEvent(
                EventParameter.TapEventParameter.OnboardingEditSelfIntroductionButton(
                    textCountBeforeEdit = count,
                    textCountAfterEdit = count,
                )
            )
        }
    }

    fun openSampleProfile() {
        analyticsService.onEvent(Event.Action.OnboardingAction.ShowSampleIntroduction)
        getViewModelCoroutineScope(this).launch {
            events.emit(OnboardingEditIntroductionEvent.OpenSampleProfile)
        }
    }

    fun onIntroductionChanged(text: String) {
        // Compares with the original argument, not the previous text. Typing "abc" → "abcd" →
        // "abc" therefore clears modified and disables saving again.
        modified.update { args.currentIntroduction != text }
        introductionText.update { text }
    }

    fun save() {
        getViewModelCoroutineScope(this).launch {
            // Disables the save button and blocks closeIfPossible. On success saving stays true
            // because the popup closes, and only a failure resets it so the user can try again.
            saving.update { true }
            // Taken when the save starts, so the Saved event carries the text that was sent even
            // if the user keeps typing.
            val introduction = introductionText.value
            onboardingRepository.updateIntroduction(introduction)
                .onSuccess { me ->
                    events.emit(OnboardingEditIntroductionEvent.Saved(introduction))
                    // Saved is emitted before Close, so the receiver gets the new text before the
                    // popup is dismissed.
                    events.emit(OnboardingEditIntroductionEvent.Close)
                    // The after count comes from the introduction returned by the repository, not
                    // from the local text.
                    analyticsLogHandler.handleEvent(
                        EventParameter.TapEventParameter.OnboardingEditSelfIntroductionButton(
                            textCountBeforeEdit = CharacterCounter.countCharacters(args.currentIntroduction),
                            textCountAfterEdit = CharacterCounter.countCharacters(me.introduction),
                        )
                    )
                    analyticsService.onEvent(
                        Event.Action.OnboardingAction.SaveIntroduction(
                            CharacterCounter.countCharacters(me.introduction)
                        )
                    )
                }
                .onFailure {
                    Logger.e(it)
                    saving.update { false }
                }
        }
    }

    interface Factory : ViewModelFactory<OnboardingEditIntroductionViewModel>
}
