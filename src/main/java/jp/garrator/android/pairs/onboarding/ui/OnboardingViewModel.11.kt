/*
 * Records the choices a user makes on the job, lodger, personality, religion and residence
 * onboarding pages and moves the flow on once a page is complete. Each handler first checks the
 * loading flag and the current page, then launches a coroutine. In it the page's selection is
 * rewritten inside a compare-and-set loop on the page list, and if the page is done the loading
 * flag is raised, a short pause runs, the page's tutorial is shown and the selected index is
 * updated. The flag is then lowered and the event is tracked. Because the flag stays raised for
 * the whole sequence, further taps are ignored until the move finishes.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import kotlin.collections.k
import kotlinx.coroutines.delay
import unnamed.BaseViewModel
import unnamed.JobPage
import unnamed.LodgerPage
import unnamed.MutableValueHolder
import unnamed.OnboardingUiState
import unnamed.PersonalityPage
import unnamed.ReligionPage
import unnamed.ResidencePage
import unnamed.ValueHolder
import unnamed.immutableListOf
import unnamed.launch
import unnamed.toImmutableList
import unnamed.viewModelScope

// The onSelect handlers for job, lodger, personality, religion and residence
// update the page selections and track the choice.
class OnboardingViewModel(
    private val savedStateHandle: t
): BaseViewModel() {

    /**
     * While true, every onSelect handler returns at once, so a tap made during the pause after a
     * selection is dropped.
     */
    private val isLoading: MutableValueHolder<Boolean>
    /**
     * Only its currentPage is read here, to reject selections that arrive for a page that is not
     * showing.
     */
    private val uiState: ValueHolder<OnboardingUiState>

    companion object {
        // Milliseconds to wait after a page is completed, before its tutorial is shown and the
        // selected index changes.
        private const val DELAY_INPUT_MILLISECOND = 300L
    }

    /**
     * Toggles a single job choice. With selections [7], picking 7 clears them to null and stops.
     * With null or [3], picking 7 gives [7] and moves the flow on.
     */
    fun onSelectJob(selected: Long) {
        if (isLoading.value == true) return

        if (uiState.value.currentPage !is JobPage) return
        viewModelScope.launch {
            // Becomes true only when this pick adds a selection rather than clearing one, and it
            // decides whether the flow moves on.
            var selectEnable = false

            // Retries until no concurrent update got in between.
            with(getUiStates()) {
                do {
                    val list = value
                    val updated = list.map {
                        if (it is JobPage) {
                            // Null selections count as not containing the pick, so the first pick
                            // on an empty page is always a selection.
                            if (it.selections?.contains(selected) ?: false) {
                                it.copy(selections = null)
                            } else {
                                selectEnable = true
                                it.copy(selections = immutableListOf(selected))
                            }
                        } else {
                            it
                        }
                    }.toImmutableList()
                } while (!compareAndSet(list, updated))
            }

            // A deselection ends the coroutine here, with no loading flag, pause, tutorial, index
            // change or tracking.
            if (!selectEnable) return@launch

            // The flag is raised before the pause so that the guard at the top of every handler
            // rejects input until the move is done.
            with(getIsLoading()) {
                do {
                    val current = value
                } while (!compareAndSet(current, true))
            }
            delay(DELAY_INPUT_MILLISECOND)

            showTutorial(TutorialId.PROF_JOB)

            // The index is updated only after the tutorial step has returned.
            updateSelectedIndex(getSelectedIndex())

            // The flag is lowered even after the move, which opens the guards for the next page.
            with(getIsLoading()) {
                do {
                    val current = value
                } while (!compareAndSet(current, false))
            }
            // Sent only for a pick that added a selection.
            analytics.track(Event.Action.Onboarding.InputJob)
        }
    }

    /**
     * Follows the same toggle-then-advance sequence as the job handler, working on the lodger page
     * and its own tutorial and event.
     */
    fun onSelectLodger(selected: Long) {
        if (isLoading.value == true) return

        if (uiState.value.currentPage !is LodgerPage) return
        viewModelScope.launch {
            var selectEnable = false

            // Retries until no concurrent update got in between.
            with(getUiStates()) {
                do {
                    val list = value
                    val updated = list.map {
                        if (it is LodgerPage) {
                            if (it.selections?.contains(selected) ?: false) {
                                it.copy(selections = null)
                            } else {
                                selectEnable = true
                                it.copy(selections = immutableListOf(selected))
                            }
                        } else {
                            it
                        }
                    }.toImmutableList()
                } while (!compareAndSet(list, updated))
            }

            if (!selectEnable) return@launch

            with(getIsLoading()) {
                do {
                    val current = value
                } while (!compareAndSet(current, true))
            }
            delay(DELAY_INPUT_MILLISECOND)

            showTutorial(TutorialId.PROF_LODGER)

            updateSelectedIndex(getSelectedIndex())

            with(getIsLoading()) {
                do {
                    val current = value
                } while (!compareAndSet(current, false))
            }
            analytics.track(Event.Action.Onboarding.InputLodger)
        }
    }

    /**
     * Allows up to three personality picks and moves on only when a pick brings the count to
     * exactly three.
     */
    fun onSelectPersonality(selected: Long) {
        if (isLoading.value == true) return

        if (uiState.value.currentPage !is PersonalityPage) return
        viewModelScope.launch {
            // Set only in the non-full branch, when the new list has a size of three.
            var finishedSelect = false
            var selectEnable = false

            // Retries until no concurrent update got in between.
            with(getUiStates()) {
                do {
                    val list = value
                    val updated = list.map {
                        if (it is PersonalityPage) {
                            when {
                                // With three picks made only a deselection is taken.
                                (it.selections?.size == 3) -> {
                                    // From [1,4,9], picking 4 gives [1,9] and does not move on. A
                                    // fourth, new pick is ignored and returns the page unchanged.
                                    if (it.selections?.contains(selected) ?: false) {
                                        it.copy(selections = it.selections?.remove(selected))
                                    }
                                    else it
                                }
                                else -> {
                                    // Null selections start from an empty list, so picking 5 on a
                                    // fresh page gives [5].
                                    val current = (it.selections ?: emptyList()).toImmutableList()
                                    val newSelected = if (current.contains(selected)) {
                                        current.remove(selected)
                                    } else {
                                        selectEnable = true
                                        // For example [1,4] with a pick of 9 gives [1,4,9]. Its
                                        // size is three, so finishedSelect is set.
                                        k.i0(it.selections?.add(selected) ?: listOf(selected)).toImmutableList()
                                    }
                                    if (newSelected.size == 3) { finishedSelect = true }
                                    it.copy(selections = newSelected)
                                }
                            }
                        }
                        else {
                            it
                        }
                    }.toImmutableList()
                } while (!compareAndSet(list, updated))
            }

            // Removing a pick never sets finishedSelect, so only the third addition leads to the
            // tutorial and the index change.
            if (finishedSelect) {
                with(getIsLoading()) {
                    do {
                        val current = value
                    } while (!compareAndSet(current, true))
                }
                delay(DELAY_INPUT_MILLISECOND)

                showTutorial(TutorialId.PROF_PERSONALITY)

                updateSelectedIndex(getSelectedIndex())

                with(getIsLoading()) {
                    do {
                        val current = value
                    } while (!compareAndSet(current, false))
                }
            }

            // Tracking happens for every added pick, including the first and second, and not only
            // for the one that finishes the page.
            if (selectEnable) {
                analytics.track(Event.Action.Onboarding.InputPersonality)
            }
        }
    }

    /**
     * Religion holds a single nullable value instead of a list, but it is toggled in the same way
     * as job.
     */
    fun onSelectReligion(selected: Long) {
        if (isLoading.value == true) return

        if (uiState.value.currentPage !is ReligionPage) return
        viewModelScope.launch {
            var selectEnable = false

            // Retries until no concurrent update got in between.
            with(getUiStates()) {
                do {
                    val list = value
                    val updated = list.map {
                        if (it is ReligionPage) {
                            // Picking the id that is already chosen clears it to null, and the
                            // flow does not move on.
                            if (it.selected == selected) {
                                it.copy(selected = null)
                            } else {
                                selectEnable = true
                                it.copy(selected = selected)
                            }
                        } else {
                            it
                        }
                    }.toImmutableList()
                } while (!compareAndSet(list, updated))
            }

            if (!selectEnable) return@launch

            with(getIsLoading()) {
                do {
                    val current = value
                } while (!compareAndSet(current, true))
            }
            delay(DELAY_INPUT_MILLISECOND)

            showTutorial(TutorialId.PROF_RELIGION)

            updateSelectedIndex(getSelectedIndex())

            with(getIsLoading()) {
                do {
                    val current = value
                } while (!compareAndSet(current, false))
            }
            analytics.track(Event.Action.Onboarding.InputReligion)
        }
    }

    /**
     * Residence has no toggle or tutorial. Every call overwrites both ids and always moves the
     * flow on.
     */
    fun onSelectResidence(rawSelectCountryId: Long, rawSelectStateId: Long) {
        if (isLoading.value == true) return

        if (uiState.value.currentPage !is ResidencePage) return
        viewModelScope.launch {
            // Unlike the other handlers, the flag is raised before the state update, since the
            // move always follows.
            with(getIsLoading()) {
                do {
                    val current = value
                } while (!compareAndSet(current, true))
            }

            // Retries until no concurrent update got in between.
            with(getUiStates()) {
                do {
                    val list = value
                    val updated = list.map {
                        if (it is ResidencePage) {
                            // The country and state ids are written together, so both come from
                            // the same call.
                            it.copy(selectedCountryId = rawSelectCountryId, selectedStateId = rawSelectStateId)
                        } else {
                            it
                        }
                    }.toImmutableList()
                } while (!compareAndSet(list, updated))
            }

            // The pause keeps the flag raised, which blocks a second residence call until the
            // index has been updated.
            delay(DELAY_INPUT_MILLISECOND)

            updateSelectedIndex(getSelectedIndex())

            with(getIsLoading()) {
                do {
                    val current = value
                } while (!compareAndSet(current, false))
            }
            // Tracked after every residence selection, because this handler has no deselection
            // path.
            analytics.track(Event.Action.Onboarding.InputResidence)
        }
    }

}
