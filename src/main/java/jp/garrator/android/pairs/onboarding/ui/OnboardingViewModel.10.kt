/*
 * Reacts to taps on the onboarding steps (education, gender, holiday, holiday routine and
 * generated introduction) by rewriting the matching entry in the shared step list held in
 * uiStates. Most handlers first drop the tap if isLoading is true or if the current item is a
 * different step type. Each handler then launches a coroutine that rebuilds the list in a
 * compareAndSet retry loop, so a write from another coroutine made in between is not overwritten.
 * Once a choice is complete, the coroutine sets isLoading, waits 300 ms, may show a tutorial,
 * calls updateSelectedIndex, clears isLoading and tracks an analytics event.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import kotlinx.coroutines.delay
import unnamed.BaseViewModel
import unnamed.CharacterCounter
import unnamed.GenderOnboardingUiState
import unnamed.MutableValueHolder
import unnamed.OnboardingEducationUiState
import unnamed.OnboardingHolidayRoutineUiState
import unnamed.OnboardingHolidayUiState
import unnamed.OnboardingSelectIntroductionUiState
import unnamed.OnboardingUiState
import unnamed.ValueHolder3
import unnamed.immutableListOf
import unnamed.launch
import unnamed.toImmutableList
import unnamed.viewModelCoroutineScope

// Used here, declared in other parts of this class:
//   suspend fun loadSettings(): Result<Unit>
//   var initialized: Boolean
//   fun showTutorial(id: TutorialId)
//   val analytics: AnalyticsService2
//   val onboardingRepository: OnboardingRepository
//   val selectedIndex: MutableValueHolder<Int>
//   val uiStates: MutableValueHolder<ImmutableList2<OnboardingItem>>
//   fun updateSelectedIndex(index: MutableValueHolder<Int>)
class OnboardingViewModel : BaseViewModel() {

  private lateinit var savedStateHandle: t

  /**
   * The current step comes from currentItem() on this state, and that step decides which of the
   * handlers below will act on a tap.
   */
  private lateinit var uiState: ValueHolder3<OnboardingUiState>

  /**
   * It is true during the pause before the step changes. Every handler except onSelectIntroduction
   * reads it first so that repeated taps are ignored.
   */
  private lateinit var isLoading: MutableValueHolder<Boolean>

  fun onSelectEducation(selected: Long) {
    // 処理中はタップを受け付けない
    if (isLoading.value) return
    val uiState = uiState.value.currentItem()
    if (uiState !is OnboardingEducationUiState) return

    viewModelCoroutineScope.launch {
      // ProfEducationの選択状態を更新
      var isAnyIdSelected = false
      // The new list is built from one snapshot. If uiStates was replaced in the meantime,
      // compareAndSet fails and the map runs again on the fresh list.
      do {
        val items = uiStates.value
        val updatedItems =
          items
            .map {
              when (it) {
                is OnboardingEducationUiState -> {
                  // 同じ値がすでに選択してある場合はnullを設定する
                  if (it.getTimerFlow()?.contains(selected) == true) {
                    // Tapping the id that is already selected clears the selection and leaves
                    // isAnyIdSelected false. For example, with [3] selected a tap on 3 gives null,
                    // while a tap on 5 gives [5] and moves on.
                    it.withSelected(null)
                  } else {
                    isAnyIdSelected = true
                    it.withSelected(immutableListOf(selected))
                  }
                }

                else -> it
              }
            }
            .toImmutableList()
      } while (!uiStates.compareAndSet(items, updatedItems))

      // A deselect keeps the user on this step with no tutorial, index change or analytics event.
      if (!isAnyIdSelected) return@launch

      // This sets isLoading to true whatever it held before. The loop only repeats if the value
      // changed between the read and compareAndSet.
      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, true))
      // Taps stay blocked during this 300 ms pause before the step changes.
      delay(300)
      showTutorial(TutorialId.PROF_EDUCATION)
      updateSelectedIndex(selectedIndex)

      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, false))
      analytics.track(Event.Action.OnboardingAction.InputEducation)
      // Only a completed education choice sets initialized. The other handlers leave it as it is.
      this@OnboardingViewModel.initialized = true
    }
  }

  /**
   * Gender has no deselect: every accepted tap stores the gender and moves on, without a tutorial.
   */
  fun onSelectGender(rawSelect: Gender) {
    // 処理中はタップを受け付けない
    if (isLoading.value) return
    val uiState = uiState.value.currentItem()
    if (uiState !is GenderOnboardingUiState) return

    viewModelCoroutineScope.launch {
      // Unlike the other selectors, this one sets isLoading before updating the list, so taps are
      // blocked from the start.
      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, true))
      do {
        val items = uiStates.value
        val updatedItems =
          items
            .map {
              when (it) {
                is GenderOnboardingUiState ->
                  it.withGender(rawSelect)
                else -> it
              }
            }
            .toImmutableList()
      } while (!uiStates.compareAndSet(items, updatedItems))

      delay(300)
      updateSelectedIndex(selectedIndex)

      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, false))
      analytics.track(Event.Action.OnboardingAction.InputGender)
    }
  }

  /**
   * This follows the same toggle-then-advance flow as education, but with the holiday tutorial and
   * without touching initialized.
   */
  fun onSelectHoliday(selected: Long) {
    // 処理中はタップを受け付けない
    if (isLoading.value) return
    val uiState = uiState.value.currentItem()
    if (uiState !is OnboardingHolidayUiState) return

    viewModelCoroutineScope.launch {
      // ProfHolidayの選択状態を更新
      var isAnyIdSelected = false
      do {
        val items = uiStates.value
        val updatedItems =
          items
            .map { uiState ->
              when (uiState) {
                is OnboardingHolidayUiState -> {
                  // 同じ値がすでに選択してある場合はnullを設定する

                  if (uiState.getTimerFlow()?.contains(selected) == true) {
                    uiState.withSelected(null)
                  } else {
                    isAnyIdSelected = true
                    uiState.withSelected(immutableListOf(selected))
                  }
                }
                else -> uiState
              }
            }
            .toImmutableList()
      } while (!uiStates.compareAndSet(items, updatedItems))

      if (!isAnyIdSelected) return@launch

      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, true))
      delay(300)
      showTutorial(TutorialId.PROF_HOLIDAY)

      updateSelectedIndex(selectedIndex)

      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, false))
      analytics.track(Event.Action.OnboardingAction.InputHoliday)
    }
  }

  /**
   * Up to two routine ids can be selected. For example: [] tap 4 gives [4]; tap 2 gives [2,4],
   * which is complete and moves on; tap 7 on [2,4] changes nothing; tap 4 on [2,4] gives [2].
   */
  fun onSelectHolidayRoutine(selected: Long) {
    // 処理中はタップを受け付けない
    if (isLoading.value) return
    val uiState = uiState.value.currentItem()
    if (uiState !is OnboardingHolidayRoutineUiState) return

    viewModelCoroutineScope.launch {
      var isInputChanged = false
      var isSelectionCompleted = false
      do {
        val items = uiStates.value
        val updatedItems =
          items
            .map {
              when (it) {
                is OnboardingHolidayRoutineUiState -> {
                  // ProfHolidayRoutineは2つまで選択可能
                  // 2つ選択されていた場合は、選択済みのものであれば除外し、なければそのまま
                  // 2つ未満の場合は、選択されていた場合は除外し、なければ追加
                  val currentSelected = it.observeIds()
                  // With two ids already chosen, a new id is ignored and only removing a chosen
                  // one is allowed.
                  if (currentSelected != null && currentSelected.size == 2) {
                    // 選択済みの場合は除外
                    if (currentSelected.contains(selected)) {
                      it.copy(selectedId = currentSelected.remove(selected))
                    } else {
                      it
                    }
                  } else {
                    // With fewer than two ids, the tap toggles the id. An added id is merged in
                    // and sorted so the stored order does not depend on tap order.
                    val selectedIds = (currentSelected ?: emptyList()).toImmutableList()
                    val newSelected =
                      if (selectedIds.contains(selected)) {
                        selectedIds.remove(selected)
                      } else {
                        isInputChanged = true
                        (currentSelected?.add(selected) ?: listOf(selected)).sorted().toImmutableList()
                      }
                    // Only an add can reach size two here, so a removal never counts as completing
                    // the step.
                    if (newSelected.size == 2) {
                      isSelectionCompleted = true
                    }
                    it.copy(selectedId = newSelected)
                  }
                }
                else -> it
              }
            }
            .toImmutableList()
      } while (!uiStates.compareAndSet(items, updatedItems))

      // The tutorial and index update run only when this tap picked the second id.
      if (isSelectionCompleted) {
        // 2つ選択し終えた場合
        do {
          val loading = isLoading.value
        } while (!isLoading.compareAndSet(loading, true))
        delay(300)
        showTutorial(TutorialId.PROF_HOLIDAY_ROUTINE)

        updateSelectedIndex(selectedIndex)

        do {
          val loading = isLoading.value
        } while (!isLoading.compareAndSet(loading, false))
      }
      // Only additions are tracked. Removals send no event.
      if (isInputChanged) {
        analytics.track(Event.Action.OnboardingAction.InputWaysToSpendHolidays)
      }
    }
  }

  /**
   * This handler has no isLoading or current-step check. It blocks taps for the whole save and
   * reload.
   */
  fun onSelectIntroduction(introductionId: Long) {
    viewModelCoroutineScope.launch {
      // タップを無効にする
      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, true))

      // These are the holiday routine ids currently in the list. They become an empty list if
      // there is no routine step or nothing is selected.
      val holidays =
        uiStates.value.filterIsInstance<OnboardingHolidayRoutineUiState>().firstOrNull()
      val ids = holidays?.observeIds() ?: listOf()
      onboardingRepository.putGeneratedIntroduction(
        selectedHoliday = ids,
        selectedIntroduction = introductionId,
      )
      // The step changes only when loadSettings succeeds with a non-null value. On failure the
      // user stays on this step, and isLoading is still cleared below.
      if (this@OnboardingViewModel.loadSettings().getOrNull() != null) {
        updateSelectedIndex(selectedIndex)
      }

      // unblock tap
      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, false))

      // The sample is looked up by identifier. If none matches, no event is sent. Otherwise the
      // event carries the character count of its body.
      val introductionBody =
        uiStates.value.filterIsInstance<OnboardingSelectIntroductionUiState>().firstOrNull()
          ?.samples
          ?.firstOrNull { it.identifier == introductionId }
      if (introductionBody != null) {
        analytics.track(
          Event.Action.OnboardingAction.SelectIntroduction(
            introductionId = introductionBody.identifier,
            characterCount = CharacterCounter.countCharacters(introductionBody.body),
          )
        )
      }
    }
  }

  companion object
}
