/*
 * Runs the onboarding screen's retry actions and its annual income and body build answers. A
 * shared isLoading flag gates every entry point except onRetry. Each handler returns at once while
 * the flag is true, and each launched coroutine sets it before its suspending work and clears it
 * afterwards. The two select handlers change the flow answer in uiStates only for their own step.
 * A new choice waits DECISION_DELAY_MILLIS, shows a tutorial, updates the selected index and then
 * sends an analytics event.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.OnboardingAnnualIncomeUiState
import unnamed.OnboardingBodyBuildUiState
import unnamed.OnboardingUiState
import unnamed.ViewModelFactory4
import unnamed.getViewModelCoroutineScope
import unnamed.immutableListOf
import unnamed.toImmutableList

class OnboardingViewModel : BaseViewModel {

    private val savedStateHandle: t
    /**
     * Set to true around each launched operation; the entry checks read it so taps made while work
     * is running are dropped.
     */
    private val isLoading: MutableStateFlow<Boolean>
    private val uiState: StateFlow<OnboardingUiState>

    fun onRetry() {
        sendEmail()
    }

    fun onRetryCommunityTabs() {
        if(isLoading.value) return

        // The flag is cleared only after the suspend call returns, so input stays blocked for the
        // whole reload.
        getViewModelCoroutineScope(this).launch {
            isLoading.update { true }
            saveEmail()
            isLoading.update { false }
        }
    }

    fun onRetryPreview() {
        if(isLoading.value) return

        getViewModelCoroutineScope(this).launch {
            isLoading.update { true }
            loadSettings()
            isLoading.update { false }
        }
    }

    fun onRetryRegSurvey() {
        if(isLoading.value) return

        getViewModelCoroutineScope(this).launch {
            isLoading.update { true }
            loadSurvey()
            isLoading.update { false }
        }
    }

    // Choosing the already selected value clears it; a new value moves on to the next step.
    fun onSelectAnnualIncome(value: Long) {
        if(isLoading.value) return
        // A tap counts only while the current step is the income step; taps arriving after the
        // screen has moved on are ignored.
        if(uiState.value.current !is OnboardingAnnualIncomeUiState) return

        getViewModelCoroutineScope(this).launch {
            // Written inside the update lambda and read after it; only the branch that stores a
            // new single-value list sets it.
            var isSelected: Boolean = false

            uiStates.update {
                it.map {
                    when(it) {
                        is OnboardingAnnualIncomeUiState ->
                            if(it.flow?.contains(value) == true) {
                                it.copy(
                                    flow = null,
                                )
                            }
                            else {
                                isSelected = true
                                it.copy(
                                    flow = immutableListOf(value),
                                )
                            }

                        else -> it
                    }
                }
                    .toImmutableList()
            }

            if(isSelected) {
                // Loading is raised before the pause, so more taps during the 300 ms delay are
                // ignored while the choice stays visible.
                isLoading.update { true }
                delay(DECISION_DELAY_MILLIS)
                showTutorial(tutorialId = TutorialId.PROF_ANNUAL_INCOME)

                updateSelectedIndex(selectedIndex)
                isLoading.update { false }
                // Sent only for a new choice, never for a cleared one, and only after loading is
                // cleared.
                analytics.sendEvent(Event.Action.OnboardingAction.InputAnnualIncome)
            }
        }
    }

    // Choosing the already selected value clears it; a new value moves on to the next step.
    fun onSelectBodyBuild(value: Long) {
        if(isLoading.value) return
        // Same gate as the income handler, for the body build step.
        if(uiState.value.current !is OnboardingBodyBuildUiState) return

        getViewModelCoroutineScope(this).launch {
            var isSelected: Boolean = false

            uiStates.update {
                it.map {
                    when(it) {
                        is OnboardingBodyBuildUiState ->
                            if(it.flow?.contains(value) == true) {
                                it.copy(
                                    flow = null,
                                )
                            }
                            else {
                                isSelected = true
                                it.copy(
                                    flow = immutableListOf(value),
                                )
                            }

                        else -> it
                    }
                }
                    .toImmutableList()
            }

            if(isSelected) {
                isLoading.update { true }
                delay(DECISION_DELAY_MILLIS)
                showTutorial(tutorialId = TutorialId.PROF_BODY_BUILD)

                updateSelectedIndex(selectedIndex)
                isLoading.update { false }
                analytics.sendEvent(Event.Action.OnboardingAction.InputBody)
            }
        }
    }

    companion object {
        /**
         * Milliseconds between a new selection and moving on to the next step.
         */
        private const val DECISION_DELAY_MILLIS = 300L
    }

    interface Factory : ViewModelFactory4<OnboardingViewModel>
}
