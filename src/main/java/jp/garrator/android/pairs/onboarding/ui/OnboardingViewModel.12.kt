/*
 * Runs an onboarding flow whose pages live as an immutable list in a shared holder. User choices
 * (smoking, survey, opt-in email, text answers) rewrite that list through compare-and-set retry
 * loops, so a concurrent write is re-applied rather than lost. The selection handlers reject taps
 * while isLoading is set. They set it, pause, advance through updateSelectedIndex, clear it and
 * then report an action. Dialog navigation leaves as emitted events. Analytics goes two ways:
 * track for screen and tap parameters, and onEvent for actions.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import kotlinx.coroutines.delay
import unnamed.AnalyticsService2
import unnamed.BaseViewModel
import unnamed.EmailState
import unnamed.EventController
import unnamed.ImmutableList2
import unnamed.MutableValueHolder
import unnamed.ObservableFlow
import unnamed.OnboardingEvent
import unnamed.OnboardingItem
import unnamed.OnboardingRegisterEmailUiState
import unnamed.OnboardingUiState
import unnamed.OpenMainImageGuide
import unnamed.OpenMainImageSelectSource
import unnamed.OpenPrivacyPolicy
import unnamed.OpenTermsOfUse
import unnamed.SmokingItem
import unnamed.SurveyItem
import unnamed.TextAnswerField
import unnamed.TextAnswerItem
import unnamed.ValueHolder3
import unnamed.getViewModelCoroutineScope
import unnamed.immutableListOf
import unnamed.launch
import unnamed.toImmutableList

/**
 * Every mutable holder is supplied by the creator. pages, emailState and isLoading change only
 * through compareAndSet loops, never by plain assignment.
 */
class OnboardingViewModel(
    private val savedStateHandle: t,
    private val analytics: EventController,
    private val analytics2: AnalyticsService2,
    private val events: ObservableFlow<OnboardingEvent>,
    private val emailState: MutableValueHolder<EmailState>,
    private val isLoading: MutableValueHolder<Boolean>,
    private val pages: MutableValueHolder<ImmutableList2<OnboardingItem>>,
    private val uiState: ValueHolder3<OnboardingUiState>,
) : BaseViewModel() {

    companion object

    /**
     * Toggles a single choice on the SmokingItem pages. For example, with selectedIds [2], tapping
     * 2 clears the selection to null and stays on the page, while tapping 3 stores [3] and
     * advances after 300 ms.
     */
    fun onSelectSmoking(selected: Long) {
        if (isLoading.value) return
        // Taps arriving while another page is current are ignored.
        if (uiState.value.currentPage !is SmokingItem) return
        getViewModelCoroutineScope(this).launch {
            // Set to true only when some SmokingItem receives a new selection. This decides below
            // whether the flow advances.
            var isFabEnable = false
            // If another writer replaced pages between the read and the write, compareAndSet fails
            // and the map is recomputed from the fresh list.
            do {
                val current = pages.value
                val next = current.map {
                    if (it is SmokingItem) {
                        val selectedIds = it.selectedIds
                        if (selectedIds != null && selectedIds.contains(selected)) {
                            it.withSelectedIds(null)
                        } else {
                            isFabEnable = true
                            it.withSelectedIds(immutableListOf(selected))
                        }
                    } else {
                        it
                    }
                }.toImmutableList()
            } while (!pages.compareAndSet(current, next))
            // Deselecting the current choice does not advance the page
            if (!isFabEnable) return@launch
            // Raising isLoading makes the guards at the top of the select handlers drop taps
            // during the pause and page change.
            do {
                val loading = isLoading.value
            } while (!isLoading.compareAndSet(loading, true))
            // Keeps the new selection on screen for 300 ms before moving on.
            delay(300L)
            showTutorial(TutorialId.PROF_SMOKING)
            updateSelectedIndex(selectedIndex)

            // Cleared only after the index update, so a tap cannot land mid-transition.
            do {
                val loading = isLoading.value
            } while (!isLoading.compareAndSet(loading, false))

            analytics2.onEvent(Event.Action2.OnboardingAction.InputSmoking)
        }
    }

    /**
     * Stores selectedFrontId as the only answer for the SurveyItem whose surveyId equals
     * questionFrontId, then advances after 300 ms. Unlike smoking, a repeated tap keeps the answer
     * instead of clearing it, and loading is raised before the pages change.
     */
    fun onSelectSurvey(questionFrontId: Long, selectedFrontId: Long) {
        if (isLoading.value) return
        // Captured at tap time, so hasFollowUp below reflects the page that was current when the
        // user answered.
        val page = uiState.value.currentPage as? SurveyItem ?: return
        getViewModelCoroutineScope(this).launch {
            do {
                val loading = isLoading.value
            } while (!isLoading.compareAndSet(loading, true))
            do {
                val current = pages.value
                val next = current.map { state ->
                    if (state is SurveyItem && state.surveyId == questionFrontId) {
                        state.copy(selectedIds = immutableListOf(selectedFrontId))
                    } else {
                        state
                    }
                }.toImmutableList()
            } while (!pages.compareAndSet(current, next))

            delay(300L)
            if (page.hasFollowUp) {
                // Started in its own launch, so the updateSelectedIndex call and the loading reset
                // below do not wait on the profile lookup.
                getViewModelCoroutineScope(this@OnboardingViewModel).launch {
                    openMainImageGuide()
                }
            }
            updateSelectedIndex(selectedIndex)

            do {
                val loading = isLoading.value
            } while (!isLoading.compareAndSet(loading, false))

            analytics2.onEvent(Event.Action2.OnboardingAction.InputSurvey)
        }
    }

    /**
     * Copies the email from the first EmailForm page into emailState.input, using an empty string
     * when there is no such page. On opt-out it writes that input into the OptIn pages and jumps
     * to the first OptIn page; on opt-in it sends the email instead.
     */
    fun onOptInChanged(isOptIn: Boolean) {
        val email = pages.value.firstNotNullOfOrNull { it as? OnboardingRegisterEmailUiState.EmailForm }?.email.orEmpty()
        do {
            val state = emailState.value
        } while (!emailState.compareAndSet(state, state.copy(input = email)))

        if (!isOptIn) {
            val inputEmail = emailState.value.input
            do {
                val current = pages.value
                val next = current.map { page ->
                    when {
                        page !is OnboardingRegisterEmailUiState.OptIn -> page
                        page is OnboardingRegisterEmailUiState.EmailForm ->
                            page.copy(email = inputEmail) as OnboardingRegisterEmailUiState.OptIn
                        page is OnboardingRegisterEmailUiState.CompactForm ->
                            page.withEmail(inputEmail) as OnboardingRegisterEmailUiState.OptIn
                        page is OnboardingRegisterEmailUiState.OptIn -> {
                            val profile = page.profile.copy(email = inputEmail)
                            page.withProfile(profile) as OnboardingRegisterEmailUiState.OptIn
                        }

                        else -> page
                    }
                }.toImmutableList()
            } while (!pages.compareAndSet(current, next))
            do {
                val index = selectedIndex.value
                // takeIf turns the -1 returned for "not found" into null, so the !! throws when no
                // OptIn page exists.
                val optInIndex = pages.value.indexOfFirst { it is OnboardingRegisterEmailUiState.OptIn }.takeIf { it >= 0 }!!
            } while (!selectedIndex.compareAndSet(index, optInIndex))
        } else {
            sendEmail()
        }

        // Reported for both opt-in and opt-out.
        analytics2.onEvent(Event.Action2.OnboardingAction.InputEmail)
    }

    fun getEvents(): ObservableFlow<OnboardingEvent> {
        return events
    }

    /**
     * Emits the guide only when the current user and their gender are available. Otherwise it
     * returns silently without emitting anything.
     */
    fun openMainImageGuide() {
        getViewModelCoroutineScope(this).launch {
            val gender = userRepository.getMe().getOrNull()?.getGender() ?: return@launch
            dialogEvents.emit(OpenMainImageGuide(gender = gender))
        }
    }

    fun getUiState(): ValueHolder3<OnboardingUiState> {
        return uiState
    }

    /**
     * Follows the same rule as openMainImageGuide: there is no event when the gender lookup yields
     * nothing.
     */
    fun openMainImageSelectSource() {
        getViewModelCoroutineScope(this).launch {
            val gender = userRepository.getMe().getOrNull()?.getGender() ?: return@launch
            dialogEvents.emit(OpenMainImageSelectSource(gender))
        }
    }

    fun openPrivacyPolicy() {
        getViewModelCoroutineScope(this).launch {
            dialogEvents.emit(OpenPrivacyPolicy)
        }
    }

    fun openTermsOfUse() {
        getViewModelCoroutineScope(this).launch {
            dialogEvents.emit(OpenTermsOfUse)
        }
    }

    /**
     * Writes text into every Editing field of every Editing text-answer page. Pages and fields in
     * other states pass through unchanged.
     */
    fun updateText(text: String) {
        do {
            val current = pages.value
            val next = current.map { p ->
                if (p is TextAnswerItem.Editing) {
                    val items = p.fields.map { i ->
                        if (i is TextAnswerField.Editing) i.withText(text) else i
                    }.toImmutableList()
                    p.copy(fields = items)
                } else {
                    p
                }
            }.toImmutableList()
        } while (!pages.compareAndSet(current, next))
    }

    /**
     * The tap is always tracked with its yes or no value, but ConfirmProfilePreview is sent only
     * for yes.
     */
    fun trackFinalPreviewTap(tapYes: Boolean) {
        analytics.track(EventParameter.TapEventParameter.OnboardingFinalPreviewButton(tapYes))
        if (tapYes) {
            analytics2.onEvent(Event.Action2.OnboardingAction.ConfirmProfilePreview)
        }
    }

    /**
     * Records screen views under the onboarding screen parameter.
     */
    fun trackScreen(screen: EventAttributeScreen) {
        analytics.track(
            EventParameter.ScreenEventParameter.Onboarding(
                screen = screen,
            )
        )
    }

}
