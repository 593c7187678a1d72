/*
 * Keeps the onboarding flow's selections and account follow-up in injected holders: pages holds
 * the onboarding items, pageIndex points at the current one, and isLoading blocks input while work
 * runs. Selection handlers first check isLoading and that uiState's content is the matching page
 * type. They then rebuild pages by mapping over it, replacing only the matching page with a copy.
 * When a selection completes a page, they set isLoading, do follow-up work, call advancePageIndex
 * and clear isLoading. updateAccessToken fetches the user for a token and either jumps to the
 * cover profile page or routes to the email opt-in page, emitting a dialog event on a
 * duplicate-email failure.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog
import jp.garrator.android.pairs.email.domain.SetOptInSettingsUseCase
import jp.garrator.android.pairs.email.value.EmailErrorBehavior
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingUseCase
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AlcoholItem
import unnamed.AuthRepository2
import unnamed.BaseViewModel
import unnamed.CommunitySelectionItemUiState
import unnamed.MeRepository2
import unnamed.MutableEventFlow
import unnamed.MutableValueHolder
import unnamed.OnboardingCoverProfileUiState
import unnamed.OnboardingInputState
import unnamed.OnboardingItem
import unnamed.OnboardingRegisterEmailUiState
import unnamed.OnboardingUiState
import unnamed.ProfileImageApi
import unnamed.ShowPinCodeError
import unnamed.TabsUiState
import unnamed.UiEvent
import unnamed.ValueHolder3
import unnamed.ViewModelFactory4
import unnamed.getViewModelCoroutineScope

internal class OnboardingViewModel(
    private val profileImageApi: ProfileImageApi,
    private val onboardingUseCase: OnboardingUseCase,
    private val onboardingRepository: OnboardingRepository,
    private val userRepository: MeRepository2,
    private val authRepository: AuthRepository2,
    private val setOptInSettingsUseCase: SetOptInSettingsUseCase,
    private val dialogEvents: MutableEventFlow<UiEvent>,
    private val emailState: MutableValueHolder<OnboardingInputState>,
    private val isLoading: MutableValueHolder<Boolean>,
    private val pageIndex: MutableValueHolder<Int>,
    private val pages: MutableValueHolder<PersistentList<OnboardingItem>>,
    private val uiState: ValueHolder3<OnboardingUiState>,
    private val savedStateHandle: t,
) : BaseViewModel() {

    companion object

    interface Factory : ViewModelFactory4<OnboardingViewModel>

    /**
     * Toggles one community in the CommunitySelection page's selected list, which is capped at 10
     * entries.
     */
    fun selectCommunity(selected: CommunitySelectionItemUiState) {
        /**
         * Ignores taps while isLoading is set, so the list can't change during
         * loadCommunityMembers below.
         */
        if (isLoading.value) return
        if (uiState.value.content !is TabsUiState.CommunitySelection) return
        getViewModelCoroutineScope(this).launch {
            // Both flags are set inside the map lambda and read only after pages has been
            // replaced.
            var changed = false
            var limitExceeded = false
            pages.value = pages.value.map { page ->
                if (page is TabsUiState.CommunitySelection) {

                    val communities =
                        if (page.selected.size == 10) {
                            if (page.selected.contains(selected)) {
                                page.copy(selected = page.selected.remove(selected))
                            } else {
                                page
                            }
                        } else {
                            // Below the cap, a selected community is removed and any other is
                            // added; distinct drops a repeat, so the list holds each item once.
                            page.selected.toPersistentList().let { selectedCommunities ->
                                selectedCommunities.takeIf { it.contains(selected) }
                                    ?.remove(selected)
                                    ?: run {
                                        // Only additions set changed, so removing a community is
                                        // not tracked.
                                        changed = true
                                        page.selected
                                            .add(selected)
                                            .distinct()
                                            .toPersistentList()
                                    }
                            }.also { selectedCommunities ->
                                if (selectedCommunities.size == 10) {
                                    // Only an addition can reach exactly 10 here. For example, 9
                                    // selected plus one new gives 10, which triggers the advance;
                                    // a removal leaves at most 8.
                                    limitExceeded = true
                                }
                            }.let {
                                page.copy(selected = it)
                            }
                        }

                    communities
                } else page
            }.toPersistentList()

            // Loading stays on across loadCommunityMembers and advancePageIndex, so further taps
            // are dropped until the page has moved on.
            if (limitExceeded) {
                isLoading.value = true
                loadCommunityMembers()
                advancePageIndex(pageIndex)
                isLoading.value = false
            }

            if (changed) {

                // Sends the JoinCommunity event with the tapped item's title, categoryId and
                // isCampaign.
                analytics.track(Event.Action2.OnboardingAction.JoinCommunity(selected.title, selected.categoryId, selected.isCampaign))
            }
        }
    }

    /**
     * Single choice: tapping the selected id clears selectedIds to null, and any other id replaces
     * it with a one-item list.
     */
    fun selectDrinking(selected: Long) {
        if (isLoading.value) return
        if (uiState.value.content !is AlcoholItem) return
        getViewModelCoroutineScope(this).launch {
            var changed = false
            pages.value = pages.value.map { page ->
                when (page) {
                    is AlcoholItem -> {
                        page.selectedIds
                            ?.takeIf { it.contains(selected) }
                            ?.let { page.copy(selectedIds = null) }
                            ?: run {
                                changed = true
                                page.copy(
                                    selectedIds = persistentListOf(selected)
                                )
                            }
                    }
                    else -> page
                }
            }.toPersistentList()

            // Clearing a selection stops here without advancing the page.
            if (!changed) return@launch

            isLoading.value = true
            // Waits 300 ms with isLoading on before the tutorial and page change; taps are ignored
            // during the wait.
            delay(300)

            showTutorial(TutorialId.PROF_DRINKING)

            advancePageIndex(pageIndex)
            isLoading.value = false
            analytics.track(Event.Action2.OnboardingAction.InputDrinking)
        }
    }

    /**
     * Keeps isLoading on from the fetchUser call until its success or failure handler has run.
     */
    private fun updateAccessToken(token: String) {
        getViewModelCoroutineScope(this).launch {
            isLoading.value = true
            authRepository.fetchUser(token)
                .onSuccess { value ->
                    if (value.setting.adEmailOptInSettingConfirmed) {
                        // With opt-in confirmed, jumps to the first cover profile page. The let
                        // returns Unit, so onProceed runs only when indexOfFirst gives -1.
                        pages.value.indexOfFirst { it is OnboardingCoverProfileUiState }
                            .takeIf { it >= 0 }
                            ?.let { index ->
                                pageIndex.value = index
                            } ?: onProceed()
                    } else {
                        // Without confirmation, the email typed so far is copied from emailState
                        // into the OptIn page before that page is shown.
                        val inputText = emailState.value.email
                        pages.value = pages.value.map {
                            when (it) {
                                is OnboardingRegisterEmailUiState.OptIn -> {
                                    // Matches on the page's concrete state so each kind gets the
                                    // email through its own copy or withEmail, then casts the
                                    // result back to OptIn.
                                    when (val state = it as OnboardingRegisterEmailUiState) {
                                        is OnboardingRegisterEmailUiState.SubmittingState -> {
                                            state.copy(email = inputText) as OnboardingRegisterEmailUiState.OptIn
                                        }
                                        is OnboardingRegisterEmailUiState.FailedState -> {
                                            state.withEmail(email = inputText) as OnboardingRegisterEmailUiState.OptIn
                                        }
                                        is OnboardingRegisterEmailUiState.OptIn -> {
                                            state.copy(
                                                profile = state.profile.copy(email = inputText)
                                            ) as OnboardingRegisterEmailUiState.OptIn
                                        }
                                        else -> state
                                    }
                                }
                                else -> it
                            }
                        }.toPersistentList()

                        // Expects pages to contain an OptIn page; if there is none, takeIf yields
                        // null and the !! throws.
                        pageIndex.value = pages.value.indexOfFirst { it is OnboardingRegisterEmailUiState.OptIn }
                            .takeIf { it >= 0 }!!
                    }
                }
                .onFailure {
                    // EmailErrorBehavior.from maps the failure to one of the two behaviours
                    // handled below.
                    when (EmailErrorBehavior.from(it)) {
                        EmailErrorBehavior.ShowEmailDuplicateError -> {
                            dialogEvents.emit(
                                ShowPinCodeError(type = ConfirmPinCodeErrorDialog.Type.EMAIL_DUPLICATE)
                            )
                        }
                        // Rollback does nothing further here apart from the loading reset below.
                        EmailErrorBehavior.Rollback -> {
                        }
                    }
                }
            // Runs after either branch, so a failed fetch also clears the loading flag.
            isLoading.value = false
        }
    }
}
