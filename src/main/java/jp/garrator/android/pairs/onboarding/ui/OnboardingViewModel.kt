/*
 * Builds the onboarding screen state by combining selectedIndex, the uiStates list and isLoading
 * into one OnboardingUiState. Height input is parsed, and only the OnboardingHeightUiState entry
 * in the list is replaced, while every other entry is kept as is. A valid height turns loading on,
 * waits 300 ms, shows the PROF_HEIGHT tutorial, re-applies the current index, turns loading off
 * and tracks an analytics event.
 */
package jp.garrator.android.pairs.onboarding.ui

import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.email.compose.EmailOptInPageUiModel
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.HeightInput
import unnamed.HeightParser
import unnamed.OnboardingHeightUiState
import unnamed.OnboardingUiState
import unnamed.R
import unnamed.ValueHolder
import unnamed.viewModelCoroutineScope

internal class OnboardingViewModel : BaseViewModel() {
  private fun onInputHeight(rawInput: String) = viewModelCoroutineScope.launch {
    // Any parse failure becomes null through getOrNull, so it is handled the same way as
    // unreadable input.
    val result = HeightParser().parse(rawInput).getOrNull()
    // The stored input is cleared while requiresValidation is set to true, which removes any
    // earlier range error.
    if (result == null) {
      // Invalid input but requires validation to remove error message.
      uiStates.update { items ->
        items.map { item ->
          if (item is OnboardingHeightUiState) {
            OnboardingHeightUiState(
              input = null,
              requiresValidation = true,
              errorMessage = null,
            )
          } else {
            item
          }
        }.toImmutableList()
      }
      return@launch
    }

    // For example, an input of 120 parses as TooLow. The state keeps 120, sets requiresValidation
    // to false and shows the range error formatted with 130 and 200.
    when (result) {
      is HeightInput.TooLow, is HeightInput.TooHigh -> {
        // Outside the accepted range of 130 to 200.
        uiStates.update { items ->
          items.map { item ->
            if (item is OnboardingHeightUiState) {
              OnboardingHeightUiState(
                input = result.value,
                requiresValidation = false,
                errorMessage = TextResource.of(R.string.onboarding_height_range_error, 130, 200),
              )
            } else {
              item
            }
          }.toImmutableList()
        }
        Unit
      }
      is HeightInput.Valid -> {
        // While loading is true, a further valid input is ignored: its value is not stored and no
        // tutorial is shown.
        if (this@OnboardingViewModel.isLoading.value) {
          // Do nothing. Already in loading.
        } else {
          viewModelCoroutineScope.launch {
            isLoading.update { true }
            uiStates.update { items ->
              items.map { item ->
                if (item is OnboardingHeightUiState) {
                  OnboardingHeightUiState(
                    input = result.value,
                    requiresValidation = true,
                    errorMessage = null,
                  )
                } else {
                  item
                }
              }.toImmutableList()
            }
            // Loading stays true during the 300 ms pause and while the tutorial is shown.
            delay(300L)

            showTutorial(TutorialId.PROF_HEIGHT)
            // The current selectedIndex value is passed back through updateSelectedIndex after the
            // tutorial step.
            updateSelectedIndex(selectedIndex.value)

            isLoading.update { false }

            // The event is tracked once per accepted valid input, after loading has been turned
            // off.
            analytics.track(Event.Action.Onboarding.OnboardingAction.InputHeight)
          }
        }
        Unit
      }
      is HeightInput.Rejected -> {
        // A rejected input keeps its value but shows no error and does not request validation.
        uiStates.update { items ->
          items.map { item ->
            if (item is OnboardingHeightUiState) {
              OnboardingHeightUiState(
                input = result.value,
                requiresValidation = false,
                errorMessage = null,
              )
            } else {
              item
            }
          }.toImmutableList()
        }
        Unit
      }
    }
  }

  private fun onSelectSurvey() = viewModelCoroutineScope.launch {
    refreshUser()
  }

  private fun onEmailOptInCheckChange(
    item: EmailOptInPageUiModel.OptInItem,
    checked: Boolean,
  ) {
    // Passes the item and a copy lambda that changes only the checked flag and leaves every other
    // field as it was.
    updatePhotoEntry<EmailOptInPageUiModel.OptInItem>(item) {
      copy(
        checked = checked,
      )
    }
  }

  /**
   * Emits a new state whenever any of the three sources changes, using the latest value of each.
   */
  private val uiState: ValueHolder<OnboardingUiState> = combine(
    selectedIndex,
    uiStates,
    isLoading,
  ) { selectedIndex, items, isLoading ->
    OnboardingUiState(
      isLoading = isLoading,
      currentPage = selectedIndex,
      content = items,
    )
  }

  /**
   * Delegates to meRepository.refreshMe. It is called from onSelectSurvey inside the view model
   * scope.
   */
  private suspend fun refreshUser() = meRepository.refreshMe()
}
