/*
 * Runs a multi-page onboarding flow in which a saved list of page states and a saved selected
 * index decide the current page, and onProceed is the one entry point for moving forward. A page
 * with inner steps has its step advanced in place until its last step, and then the index moves
 * on. Every other page sets isLoading, runs its own work (mostly in viewModelScope coroutines),
 * moves the index when allowed and clears isLoading again. dialogEvents carries the completion
 * signal once the final page has reloaded home data.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import kotlinx.coroutines.launch
import unnamed.AgreementPageState
import unnamed.AnalyticsService
import unnamed.BaseViewModel
import unnamed.CompleteOnboarding
import unnamed.CompositePageState
import unnamed.ConversionPage
import unnamed.ImmutableItemList
import unnamed.MutableValueHolder
import unnamed.OnboardingCoverCommunityUiState
import unnamed.OnboardingCoverPreviewUiState
import unnamed.OnboardingCoverProfileUiState
import unnamed.OnboardingEducationUiState
import unnamed.OnboardingInputIntroductionUiState
import unnamed.OnboardingNicknameUiState
import unnamed.OnboardingPageUiState
import unnamed.RegSurveyUiState
import unnamed.TabsUiState
import unnamed.TrackingPageState
import unnamed.ViewModelFactory
import unnamed.toImmutableItemList

class OnboardingViewModel(
    savedStateHandle: SavedStateHandle,
    private val onboardingRepository: OnboardingRepository,
    private val homePageRepository: HomePageRepository,
    private val analytics: AnalyticsService,
) : BaseViewModel() {

    companion object

    interface Factory : ViewModelFactory<OnboardingViewModel>

    private val savedStateHandle = savedStateHandle
    private val dialogEvents = jp.garrator.android.pairs.core.main.legacy.android.core.flow.mutableEventFlow<CompleteOnboarding>()
    /**
     * Starts as true, so onProceed returns at once until something clears it. Within onProceed,
     * every branch that sets it also clears it, either right away or when its coroutine finishes.
     */
    private val isLoading: MutableValueHolder<Boolean> = MutableValueHolder(true)
    /**
     * selectedIndex is read as a position in this list. Both values are stored under the same
     * screenKey, and the index falls back to 0 when nothing is stored.
     */
    private val pages: MutableValueHolder<ImmutableItemList<OnboardingPageUiState>> =
        savedState<ImmutableItemList<OnboardingPageUiState>>(
            key = "pages",
            screenKey = "OnboardingViewModel",
        )
    private val selectedIndex: MutableValueHolder<Int> =
        savedState(
            key = "selectedIndex",
            screenKey = "OnboardingViewModel",
            initialValue = { 0 },
        )
    /**
     * Only read in onProceed, where it decides whether an extra syncAccount is launched for every
     * non-step page.
     */
    private var hasLoadedInitialData = false

    fun onProceed() {
        // Blocks repeated taps while a previous proceed is still marked as loading.
        if (isLoading.value) return

        // The page is taken once, before any index change. The checks below therefore act on the
        // page the user was on, even after advancePageIndex moves the index.
        val page = pages.value.get(selectedIndex.value)
        if (page is CompositePageState) {
            // On the last inner step the flow moves to the next page instead of advancing the step
            // again.
            if (page.isLastStep()) {
                advancePageIndex(selectedIndex)
            } else {
                // Retry until the page list is swapped without a concurrent change.
                do {
                    // Every CompositePageState in the list gets nextStep, not only the selected
                    // one. For example, [A at step 1, B plain] becomes [A at step 2, B]. If
                    // another writer replaced the list in between, the whole map is redone.
                    val current = pages.value
                    val updated =
                        current.map { pageState ->
                            if (pageState is CompositePageState) {
                                pageState.nextStep()
                            } else {
                                pageState
                            }
                        }.toImmutableItemList()
                } while (!pages.compareAndSet(current, updated))
            }
            // Step pages never touch isLoading and skip the per-page handling below.
            return
        }

        // Sets loading to true whatever the current value is. The read-then-swap loop just retries
        // if the value changed between the read and the swap.
        do {
            val current = isLoading.value
        } while (!isLoading.compareAndSet(current, true))
        if (page.canProceed()) {
            handlePageAction(page)
        }
        if (hasLoadedInitialData) {
            viewModelScope.launch { syncAccount() }
        }

        // In the synchronous branches the launched work runs on its own. isLoading is cleared and
        // the index advanced before that work finishes.
        when (page) {
            is AgreementPageState -> {
                // When the terms are not accepted, nothing is logged or loaded and the index stays
                // put. Only loading is cleared.
                if (page.canProceed()) {
                    analytics.onEvent(Event.Action.OnboardingAction.AcceptTermsOfService)
                    viewModelScope.launch {
                        loadTutorial()
                    }
                    // The index moves immediately, without waiting for loadTutorial.
                    advancePageIndex(selectedIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is OnboardingNicknameUiState -> {
                if (page.canProceed()) {
                    analytics.onEvent(Event.Action.OnboardingAction.InputNickname)
                    viewModelScope.launch {
                        // This branch does not move the index. isLoading stays true until
                        // loadPreview returns, and it is cleared whether the result succeeds or
                        // fails.
                        loadPreview()
                            .onSuccess {
                                do {
                                    val current = isLoading.value
                                } while (!isLoading.compareAndSet(current, false))
                            }
                            .onFailure {
                                do {
                                    val current = isLoading.value
                                } while (!isLoading.compareAndSet(current, false))
                            }
                    }
                } else {
                    do {
                        val current = isLoading.value
                    } while (!isLoading.compareAndSet(current, false))
                }
            }

            is RegSurveyUiState -> {
                if (page.canProceed()) {
                    // The user refresh is launched only when the survey asks for it. Advancing
                    // does not wait for it.
                    if (page.needsUserRefresh()) {
                        viewModelScope.launch { refreshUser() }
                    }
                    advancePageIndex(selectedIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is OnboardingEducationUiState -> {
                if (page.canProceed()) {
                    // Runs syncAccount for this page. It comes on top of the one launched above
                    // when hasLoadedInitialData is set.
                    viewModelScope.launch { syncAccount() }
                    advancePageIndex(selectedIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is OnboardingCoverCommunityUiState -> {
                if (page.canProceed()) {
                    viewModelScope.launch {
                        saveEmail()
                    }
                    advancePageIndex(selectedIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is TabsUiState -> {
                if (page.canProceed()) {
                    viewModelScope.launch {
                        saveOptIn()
                    }
                    advancePageIndex(selectedIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is TrackingPageState -> {
                if (page.canProceed()) {
                    viewModelScope.launch {
                        loadInitialState()
                    }
                    advancePageIndex(selectedIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is OnboardingInputIntroductionUiState -> {
                if (page.canProceed()) {
                    viewModelScope.launch {
                        // The steps run in order inside one coroutine: save the text, reload
                        // settings, log the character count, then move the index. The page changes
                        // only after the save has returned.
                        onboardingRepository.updateIntroduction(page.introduction.text)
                        loadSettings()
                        analytics.onEvent(
                            Event.Action.OnboardingAction.InputIntroduction(page.introduction.characterCount),
                        )
                        updateSelectedIndex(selectedIndex)
                    }.invokeOnCompletion {
                        do {
                            val current = isLoading.value
                        } while (!isLoading.compareAndSet(current, false))
                    }
                } else {
                    do {
                        val current = isLoading.value
                    } while (!isLoading.compareAndSet(current, false))
                }
            }

            is ConversionPage.ConversionPageState -> {
                // The final page does not move the index. It logs the conversion, waits for
                // homePageRepository.load, then emits CompleteOnboarding for the screen to react
                // to.
                if (page.canProceed()) {
                    analytics.onEvent(Event.Conversion.CompletedOnboarding)
                    viewModelScope.launch {
                        homePageRepository.load()
                        dialogEvents.emit(CompleteOnboarding)
                    }
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is OnboardingCoverProfileUiState -> {
                if (page.canProceed()) {
                    viewModelScope.launch {
                        // loadProfile finishes before saveEmail starts, because both run one after
                        // another in the same coroutine.
                        loadProfile()
                        saveEmail()
                    }
                    advancePageIndex(selectedIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is OnboardingCoverPreviewUiState -> {
                if (page.canProceed()) {
                    viewModelScope.launch {
                        // Verification is started without waiting, and the index moves on at once.
                        verifyEmail()
                    }
                    advancePageIndex(selectedIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            else -> {
                // Pages with no specific handling just advance when allowed. Loading is cleared
                // either way.
                if (page.canProceed()) {
                    advancePageIndex(selectedIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }
        }
    }

}
