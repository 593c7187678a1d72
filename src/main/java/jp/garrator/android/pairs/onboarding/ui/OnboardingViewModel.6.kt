/*
 * Fills the onboarding pages with selectable options once the current user is known, and drops the
 * pages that do not apply. The only state is `pages`, an immutable list of screen states that is
 * always replaced whole through compareAndSet. The view model reloads the user, fills each page
 * type with options fetched from the use case, and then keeps or removes region-specific and
 * age-gated pages. Japan and Korea each get their own set of pages, and a set of shared pages is
 * filled afterwards for both.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingUseCase
import unnamed.AlcoholItem
import unnamed.AppEnvironment
import unnamed.BaseViewModel
import unnamed.ConsentItem
import unnamed.GenderItem
import unnamed.ImmutableList2
import unnamed.ImmutableListFactory
import unnamed.MeRepository2
import unnamed.MutableValueHolder
import unnamed.OnboardingAnnualIncomeUiState
import unnamed.OnboardingBodyBuildUiState
import unnamed.OnboardingEducationUiState
import unnamed.OnboardingHolidayRoutineUiState
import unnamed.OnboardingHolidayUiState
import unnamed.OnboardingReligionUiState
import unnamed.PersonalitySelection
import unnamed.ProfileSelection2
import unnamed.ScreenState

class OnboardingViewModel(
    private val savedStateHandle: t,
    private val regionProvider: AppEnvironment,
    private val onboardingUseCase: OnboardingUseCase,
    private val userRepository: MeRepository2,
) : BaseViewModel() {

    companion object

    /**
     * Starts empty, so until pages are put here `refresh` maps nothing and `removeFirst` finds
     * nothing. Each update builds a new list and swaps it in only if the list it read is still
     * current.
     */
    private val pages: MutableValueHolder<ImmutableList2<ScreenState>> =
        MutableValueHolder(ImmutableListFactory.toImmutableList(emptyList<ScreenState>()))

    /**
     * Any `getOrThrow` failure ends the load as a failed Result. Pages already refreshed or
     * removed by then keep their new values. It returns success with no change when the gender
     * page already has items or the user cannot be reloaded.
     */
    private suspend fun loadProfileSelectionsIfNeeded(): Result<Unit> = runCatching {

        // Removes the first matching page; its position is taken once from the current pages.
        fun removeFirst(matches: (ScreenState) -> Boolean) {
            // The index is found only once. Each retry removes that same position from the freshly
            // read list.
            val index = pages.value.indexOfFirst(matches)
            // With no matching page there is nothing to remove, so it returns without writing.
            if (index < 0) return
            while (true) {
                val source = pages.value
                val updated = source.toMutableList()
                updated.removeAt(index)
                if (pages.compareAndSet(source, ImmutableListFactory.toImmutableList(updated))) return
            }
        }

        // Maps every page through transform, retrying until the pages were not changed meanwhile.
        suspend fun refresh(transform: suspend (ScreenState) -> ScreenState) {
            while (true) {
                val source = pages.value
                // The transform suspends while it fetches options. If `pages` changes meanwhile,
                // compareAndSet fails and the whole map runs again, which fetches the options
                // again.
                val updated = source.map { transform(it) }
                if (pages.compareAndSet(source, ImmutableListFactory.toImmutableList(updated))) return
            }
        }

        // The first GenderItem's items show whether the options were already loaded. This is null
        // when there is no such page or it has no items.
        val job = (pages.value.firstOrNull { it is GenderItem })
            ?.let { it as GenderItem }
            ?.items

        // A non-empty list means an earlier load succeeded, so the fetches are not repeated. A
        // null or empty list goes on to load.
        if (!job.isNullOrEmpty()) {
            return@runCatching
        }

        // A failed or null reload ends the method as a success, with the pages untouched.
        val me = userRepository.reloadMe().getOrNull() ?: return@runCatching

        refresh { item ->
            if (item is GenderItem) {
                // The gender page gets the job options for the user's gender, with the error field
                // cleared to null.
                GenderItem(toSelectionItems(onboardingUseCase.getJobSelectionItems(me.gender).getOrThrow()), null)
            } else {
                item
            }
        }

        // The region decides which pages are filled and which are dropped.
        when (regionProvider.region) {
            Region.Japan -> {

                refresh { item ->
                    if (item is OnboardingHolidayUiState) {
                        OnboardingHolidayUiState(toSelectionItems(onboardingUseCase.getHolidaySelectionItems().getOrThrow()), null)
                    } else {
                        item
                    }
                }

                refresh { item ->
                    if (item is OnboardingHolidayRoutineUiState) {
                        OnboardingHolidayRoutineUiState(toSelectionFlowItems(onboardingUseCase.getHolidayRoutineSelectionItems().getOrThrow()), null)
                    } else {
                        item
                    }
                }

                refresh { item ->
                    if (item is ConsentItem) {
                        ConsentItem(toSelectionItems(onboardingUseCase.getLodgerSelectionItems().getOrThrow()), null)
                    } else {
                        item
                    }
                }

                // Japan always drops the alcohol page, whatever the user's age.
                removeFirst { it is AlcoholItem }

                // The smoking page is kept and filled only when the user is of legal drinking and
                // smoking age for the region.
                if (me.isDrinkAndSmokeLegalAge(regionProvider.region)) {
                    refresh { item ->
                        if (item is ProfileSelection2) {
                            ProfileSelection2(toSelectionItems(onboardingUseCase.getSmokingSelectionItems().getOrThrow()), null)
                        } else {
                            item
                        }
                    }
                } else {
                    removeFirst { it is ProfileSelection2 }
                }

                removeFirst { it is OnboardingReligionUiState }
            }

            // Korea drops the holiday, holiday routine and consent pages. Later it fills the
            // religion page, which Japan removes.
            Region.Korea -> {
                removeFirst { it is OnboardingHolidayUiState }
                removeFirst { it is OnboardingHolidayRoutineUiState }
                removeFirst { it is ConsentItem }

                // An underage user loses both the alcohol and the smoking pages. Otherwise both
                // are filled.
                if (me.isDrinkAndSmokeLegalAge(regionProvider.region)) {

                    refresh { item ->
                        if (item is AlcoholItem) {
                            AlcoholItem(toSelectionItems(onboardingUseCase.getDrinkingSelectionItems().getOrThrow()), null)
                        } else {
                            item
                        }
                    }

                    refresh { item ->
                        if (item is ProfileSelection2) {
                            ProfileSelection2(toSelectionItems(onboardingUseCase.getSmokingSelectionItems().getOrThrow()), null)
                        } else {
                            item
                        }
                    }
                } else {
                    removeFirst { it is AlcoholItem }
                    removeFirst { it is ProfileSelection2 }
                }

                refresh { item ->
                    if (item is OnboardingReligionUiState) {
                        OnboardingReligionUiState(toSelectionItems(onboardingUseCase.getReligionSelectionItems().getOrThrow()), null)
                    } else {
                        item
                    }
                }
            }
        }

        // Personality, body build, education and annual income pages are filled for both regions,
        // after the region-specific steps.
        refresh { item ->
            if (item is PersonalitySelection) {
                // Personality uses the flow-item conversion, as the holiday routine page does. The
                // other pages use toSelectionItems.
                PersonalitySelection(toSelectionFlowItems(onboardingUseCase.getPersonalitySelectionItems().getOrThrow()), null)
            } else {
                item
            }
        }

        refresh { item ->
            if (item is OnboardingBodyBuildUiState) {
                OnboardingBodyBuildUiState(toSelectionItems(onboardingUseCase.getBodyBuildSelectionItems().getOrThrow()), null)
            } else {
                item
            }
        }

        refresh { item ->
            if (item is OnboardingEducationUiState) {
                OnboardingEducationUiState(toSelectionItems(onboardingUseCase.getEducationSelectionItems().getOrThrow()), null)
            } else {
                item
            }
        }

        refresh { item ->
            if (item is OnboardingAnnualIncomeUiState) {
                OnboardingAnnualIncomeUiState(toSelectionItems(onboardingUseCase.getAnnualIncomeSelectionItems().getOrThrow()), null)
            } else {
                item
            }
        }
    }
}
