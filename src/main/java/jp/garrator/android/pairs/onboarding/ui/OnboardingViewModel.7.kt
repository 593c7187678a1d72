/*
 * Holds the onboarding page list and fills it in by region before the pages are shown. Pages live
 * in one holder that each loader reads and then replaces as a whole new list through
 * compareAndSet, retrying if the value changed meanwhile. In Japan the registration-survey
 * placeholder is expanded into one page per survey; in Korea it is removed. Residence data is
 * filled into the residence page, chosen communities are joined, and each page's action is
 * reported as a progress event keyed by page type. Loaders and the submit step return Result and
 * turn thrown errors into failures instead of rethrowing.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingUseCase
import kotlinx.coroutines.launch
import unnamed.AppEnvironment
import unnamed.BaseViewModel
import unnamed.ConsentItem
import unnamed.GenderItem
import unnamed.ImmutableList2
import unnamed.ImmutableListFactory
import unnamed.MutableEventFlow
import unnamed.MutableValueHolder
import unnamed.OnboardingAnnualIncomeUiState
import unnamed.OnboardingBodyBuildUiState
import unnamed.OnboardingCoverProfileUiState
import unnamed.OnboardingEducationUiState
import unnamed.OnboardingHeightUiState
import unnamed.OnboardingHolidayRoutineUiState
import unnamed.OnboardingHolidayUiState
import unnamed.OnboardingResidenceCountry
import unnamed.OnboardingResidenceStateUiState
import unnamed.OnboardingResidenceUiState
import unnamed.PageStates
import unnamed.PersonalitySelection
import unnamed.ProfileSelection2
import unnamed.RegSurveyPage
import unnamed.RegSurveyUiState
import unnamed.ScreenState
import unnamed.ShowReceiveNotificationsAgreement
import unnamed.StatusLabelMapper
import unnamed.TabsUiState
import unnamed.UiEvent
import unnamed.UserSetting
import unnamed.ViewModelFactory4

/**
 * Depends on the region from AppEnvironment for survey and dialog behaviour, so the same page list
 * can end up with different pages.
 */
@Suppress("TooManyFunctions")
class OnboardingViewModel(
    private val savedStateHandle: t,
    private val regionProvider: AppEnvironment,
    private val onboardingUseCase: OnboardingUseCase,
    private val onboardingRepository: OnboardingRepository,
) : BaseViewModel() {
    interface Factory : ViewModelFactory4<OnboardingViewModel>

    companion object

    /**
     * Dialog requests for the UI; only emitPosition emits here, and only in Korea.
     */
    private val dialogEvents = MutableEventFlow<UiEvent>()

    /**
     * Starts empty, so every loader below does nothing until a list containing placeholder pages
     * has been stored.
     */
    private val pages = MutableValueHolder<ImmutableList2<ScreenState>>(ImmutableListFactory.empty())

    /**
     * Returns success without touching pages when no RegSurveyPage exists; any throw inside
     * becomes Result.failure.
     */
    private suspend fun loadRegSurveyIfNeeded(): Result<Unit> {
        try {
            when (regionProvider.region) {
                Region.Japan -> {
                    val regSurveyIndex = pages.value.indexOfFirst { it is RegSurveyPage }
                    if (regSurveyIndex < 0) {
                        return Result.success(Unit)
                    }

                    // A failed fetch is treated as no surveys, which still removes the placeholder
                    // instead of failing the load.
                    val regSurveys =
                        onboardingUseCase
                            .getRegSurveys()
                            .getOrNull()
                            .orEmpty()
                    // The last survey is marked isLastPage; e.g. with 3 surveys only index 2 gets
                    // true, and a single survey is itself last.
                    val surveyItems =
                        regSurveys.mapIndexed { index, survey ->
                            val isLastPage = index == regSurveys.lastIndex
                            RegSurveyUiState(
                                selectionListUiState = survey.selections.toSelectionItems(),
                                conversionState = ImmutableListFactory.empty(),
                                regSurveyId = survey.id,
                                initialChecked = survey.answered,
                                isLastPage = isLastPage,
                            )
                        }
                    // Retry until the page list is replaced without a concurrent change.
                    while (true) {
                        val oldValues = pages.value
                        val newValues =
                            oldValues.toMutableList().apply {
                                removeAt(regSurveyIndex)
                                if (surveyItems.isNotEmpty()) {
                                    addAll(regSurveyIndex, surveyItems)
                                }
                            }.let { ImmutableListFactory.from(it) }
                        // A false result means another writer changed pages after oldValues was
                        // read, so the list is rebuilt from the newer value.
                        if (pages.compareAndSet(oldValues, newValues)) break
                    }
                }

                // Korea shows no survey pages, so the placeholder is only dropped.
                Region.Korea -> {
                    val regSurveyIndex = pages.value.indexOfFirst { it is RegSurveyPage }
                    if (regSurveyIndex >= 0) {
                        // Retry until the page list is replaced without a concurrent change.
                        while (true) {
                            val oldValues = pages.value
                            val newValues =
                                oldValues.toMutableList().apply { removeAt(regSurveyIndex) }
                                    .let { ImmutableListFactory.from(it) }
                            if (pages.compareAndSet(oldValues, newValues)) break
                        }
                    }
                }
            }
            return Result.success(Unit)
        } catch (throwable: Throwable) {
            return Result.failure(throwable)
        }
    }

    /**
     * Japan never shows the agreement dialog; in Korea a null status label from the mapper also
     * means no event.
     */
    private suspend fun emitPosition(userSetting: UserSetting) {
        when (regionProvider.region) {
            Region.Japan -> return
            Region.Korea -> {
                val statusLabel = StatusLabelMapper.toStatusLabel(userSetting) ?: return
                dialogEvents.emit(ShowReceiveNotificationsAgreement(statusLabel))
            }
        }
    }

    /**
     * Loads only once: skipped when there is no residence page or it already has countries.
     */
    private suspend fun loadResidencesIfNeeded(): Result<Unit> {
        try {
            val residencePageIfNeeded =
                pages.value.filterIsInstance<OnboardingResidenceUiState>().firstOrNull()
                    ?: return Result.success(Unit)

            if (residencePageIfNeeded.residenceCountryUiState.isNotEmpty()) {
                return Result.success(Unit)
            }

            // getOrThrow turns a failed fetch into a throw, which the catch below returns as
            // Result.failure with pages unchanged.
            val residences =
                onboardingUseCase
                    .getResidenceItems()
                    .getOrThrow()

            // Maps each country and its states to UI state; a country with no states gets an empty
            // state list.
            val residenceCountryUiStates =
                residences.residenceCountry.map { countryUiState ->
                    OnboardingResidenceCountry(
                        id = countryUiState.id,
                        name = countryUiState.name,
                        residenceCountryStateUiState =
                            countryUiState.states.map { stateUiState ->
                                OnboardingResidenceStateUiState(
                                    stateId = stateUiState.stateId,
                                    name = stateUiState.name,
                                )
                            }.let { ImmutableListFactory.from(it) },
                    )
                }

            // Retry until the page list is replaced without a concurrent change.
            while (true) {
                val oldValues = pages.value
                val newValues =
                    oldValues.map { old ->
                        if (old is OnboardingResidenceUiState) {
                            // Every residence page in the list is replaced with one built only
                            // from the loaded countries, all sharing the same list.
                            OnboardingResidenceUiState(
                                residenceCountryUiState = ImmutableListFactory.from(residenceCountryUiStates),
                            )
                        } else {
                            old
                        }
                    }.let { ImmutableListFactory.from(it) }
                if (pages.compareAndSet(oldValues, newValues)) break
            }
            return Result.success(Unit)
        } catch (throwable: Throwable) {
            return Result.failure(throwable)
        }
    }

    /**
     * Joins the communities of the first IdealState page; with no such page nothing is sent and
     * the result is success.
     */
    private suspend fun submitCommunities(): Result<Unit> =
        try {
            val communitySelectionItem = pages
                .value
                .filterIsInstance<TabsUiState.IdealState>()
                .firstOrNull()

            if (communitySelectionItem == null) {
                Result.success(Unit)
            } else {
                // Every tab's id is sent, so the tabs are taken to be the selected communities; an
                // empty tab list sends an empty id list.
                val selectedCommunityIds = communitySelectionItem
                    .tabs
                    .map { it.id }

                // The repository's Result is returned as is; only thrown errors are caught below.
                onboardingRepository.joinCommunities(selectedCommunityIds)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }

    /**
     * The first matching branch wins, so a page that is an instance of several listed types
     * reports the earliest one.
     */
    private fun handlePageAction(page: ScreenState) {
        val status =
            when (page) {
                is OnboardingCoverProfileUiState -> TutorialId.WELCOME
                is GenderItem -> TutorialId.PROF_JOB
                is OnboardingHolidayUiState -> TutorialId.PROF_HOLIDAY
                is OnboardingHolidayRoutineUiState -> TutorialId.PROF_HOLIDAY_ROUTINE
                is ConsentItem -> TutorialId.PROF_LODGER
                is OnboardingHeightUiState -> TutorialId.PROF_HEIGHT
                is OnboardingBodyBuildUiState -> TutorialId.PROF_BODY_BUILD
                is ProfileSelection2 -> TutorialId.PROF_SMOKING
                is PersonalitySelection -> TutorialId.PROF_PERSONALITY
                is OnboardingAnnualIncomeUiState -> TutorialId.PROF_ANNUAL_INCOME
                is OnboardingEducationUiState -> TutorialId.PROF_EDUCATION
                is PageStates.ConversionPageState -> TutorialId.TUTORIAL_ID_ALL_TUTORIAL_COMPLETION
                else -> return
            }

        submitOnboardingProgress(status)
    }

    /**
     * Fire-and-forget in viewModelScope: the caller does not wait, the result of sendProgress is
     * not inspected, and the call is cancelled with the ViewModel.
     */
    private fun submitOnboardingProgress(tutorialId: TutorialId) {
        viewModelScope.launch {
            onboardingUseCase.sendProgress(tutorialId)
        }
    }
}
