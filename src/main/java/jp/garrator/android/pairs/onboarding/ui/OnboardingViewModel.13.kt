/*
 * Drives the onboarding flow by keeping a list of page states and the index of the page on screen,
 * and updating both in response to back presses, tab selection, and email, birth-date, height and
 * introduction input. Every change is a compare-and-set retry loop: read the current value, build
 * a replacement, and retry until no other write got in between. Pages are changed by mapping the
 * whole list and rebuilding only entries of the matching page type, so every other page passes
 * through unchanged. Dialog requests go out through dialogEvents from coroutines in the view model
 * scope, and analytics go to analytics3, while isLoading blocks back navigation and birth-date
 * input during an accepted birth-date transition.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AgeRangeResult
import unnamed.AnalyticsListener
import unnamed.BaseViewModel
import unnamed.BirthDateAgeRangeResolver
import unnamed.CompositePageState
import unnamed.ConversionItem
import unnamed.ImmutableList2
import unnamed.IntroductionValidator
import unnamed.MutableValueHolder
import unnamed.OnboardingBirthDateUiState
import unnamed.OnboardingHeightUiState
import unnamed.OnboardingInputIntroductionUiState
import unnamed.OnboardingInputState
import unnamed.OnboardingItem
import unnamed.OnboardingRegisterEmailUiState
import unnamed.OnboardingUiState
import unnamed.OpenDetailAgreement
import unnamed.OpenEditIntroduction
import unnamed.PageStates
import unnamed.ShowErrorState
import unnamed.StringResources2
import unnamed.ValueHolder3
import unnamed.ViewModelFactory
import unnamed.getViewModelCoroutineScope
import unnamed.toImmutableList

// This file shows part of the class OnboardingViewModel. This part handles page navigation,
// the email and birth-date inputs, the introduction text and the related events.
// Members used here that are declared in other parts of the class:
// val dialogEvents: MutableEventFlow
// fun updateSelectedIndex(selectedIndex: MutableValueHolder<Int>)
class OnboardingViewModel : BaseViewModel() {
    // Assigned when the view model is constructed.
    private val savedStateHandle: t
    /**
     * Position into pages of the page on screen; onBackPressed reads pages.value[pageIndex.value],
     * so it must stay within the list's bounds.
     */
    private val pageIndex: MutableValueHolder<Int>
    /**
     * Immutable list of page states that is replaced as a whole on every change and never edited
     * in place.
     */
    private val pages: MutableValueHolder<ImmutableList2<OnboardingItem>>
    /**
     * Email text kept apart from pages; only syncEmailInput copies it into the email page.
     */
    private val emailState: MutableValueHolder<OnboardingInputState>
    /**
     * Read-only view whose isValid and currentPage decide whether back navigation and input are
     * acted on.
     */
    private val uiState: ValueHolder3<OnboardingUiState>
    /**
     * Its validate result is stored as isValidLength on the introduction page.
     */
    private val introductionCounter: IntroductionValidator
    /**
     * Turns raw birth-date text into an AgeRangeResult whose subtype picks the branch in
     * onInputBirthDate.
     */
    private val inputParser: BirthDateAgeRangeResolver
    /**
     * True only while the accepted birth-date path runs; both onBackPressed and onInputBirthDate
     * return early while it is set.
     */
    private val isLoading: MutableValueHolder<Boolean>
    private val analytics3: AnalyticsListener

    interface Factory : ViewModelFactory<OnboardingViewModel>

    companion object

    /**
     * On the first inner page of a CompositePageState, back steps the outer index; on a later
     * inner page it unwraps composite pages and leaves pageIndex as it is. Any other page steps
     * back only when uiState reports valid.
     */
    fun onBackPressed() {
        if (isLoading.value) {
            return
        }
        when (val page = pages.value[pageIndex.value]) {
            is CompositePageState -> {
                if (page.isFirstPage) {
                    // With pageIndex at 3 and no competing write, the loop stores 2 on its first
                    // pass.
                    do {
                        val current = pageIndex.value
                    } while (!pageIndex.compareAndSet(current, current - 1))
                } else {
                    do {
                        val current = pages.value
                        // Every CompositePageState in the list is unwrapped, not only the one on
                        // screen.
                        val updated = current.map { page ->
                            if (page is CompositePageState) {
                                page.unwrap()
                            } else {
                                page
                            }
                        }.toImmutableList()
                    } while (!pages.compareAndSet(current, updated))
                }
            }
            else -> {
                if (uiState.value.isValid()) {
                    do {
                        val current = pageIndex.value
                    } while (!pageIndex.compareAndSet(current, current - 1))
                }
            }
        }
    }

    /**
     * Sets the inner pageIndex of every CompositePageState and leaves the outer pageIndex holder
     * untouched; for example, index 2 makes each composite page select its third inner page.
     */
    fun setSelectedIndex(index: Int) {
        do {
            val current = pages.value
            val updated = current.map {
                when (it) {
                    is CompositePageState -> {
                        it.copy(pageIndex = index)
                    }

                    else -> {
                        it
                    }
                }
            }.toImmutableList()
        } while (!pages.compareAndSet(current, updated))
    }

    fun onClickDetailAgreement(targetText: String) {
        // Emitting suspends, so it runs in a coroutine and the caller returns at once.
        getViewModelCoroutineScope(this).launch {
            dialogEvents.emit(OpenDetailAgreement(targetText))
        }
    }

    fun onAgreementToggled(isChecked: Boolean) {
        // true sends CloseProfilePreviewOverlayManually and false sends
        // CloseProfilePreviewOverlayAutomatically; no state changes.
        analytics3.onEvent(
            if (isChecked) {
                Event.Action.OnboardingAction.CloseProfilePreviewOverlayManually
            } else {
                Event.Action.OnboardingAction.CloseProfilePreviewOverlayAutomatically
            }
        )
    }

    fun onEditIntroduction() {
        getViewModelCoroutineScope(this).launch {
            // Takes the first ConversionPageState in the list; the result is null if none exists.
            val profilesPageState = pages.value.firstNotNullOfOrNull {
                it as? PageStates.ConversionPageState
            }

            // The first Introduction item's value is used, and an empty string when there is no
            // conversion page or no such item.
            val introduction = profilesPageState
                ?.items
                ?.filterIsInstance<ConversionItem.Introduction>()
                ?.firstOrNull()
                ?.value ?: ""

            dialogEvents.emit(
                OpenEditIntroduction(
                    introduction,
                )
            )

            // Sent after the dialog event has been emitted, inside the same coroutine.
            analytics3.onEvent(
                Event.Action.OnboardingAction.EditIntroduction,
            )
        }
    }

    /**
     * Writes the text only into SubmittingState email pages; emailState is left unchanged, so a
     * later syncEmailInput replaces this text with emailState's email.
     */
    fun updateEmailInputText(text: String) {
        do {
            val current = pages.value
            val updated = current.map { page ->
                when (page) {
                    is OnboardingRegisterEmailUiState.SubmittingState -> {
                        page.copy(text = text)
                    }

                    else -> {
                        page
                    }
                }
            }.toImmutableList()
        } while (!pages.compareAndSet(current, updated))
    }

    /**
     * Clearing emailState first means the following sync writes an empty email into the email page
     * and then moves to it.
     */
    fun syncEmailInputAndClear() {
        do {
            val current = emailState.value
            val updated = current.copy(email = "")
        } while (!emailState.compareAndSet(current, updated))
        syncEmailInput()
    }

    /**
     * Copies emailState's email into every SubmittingState email page, then points pageIndex at
     * the first such page in the list.
     */
    fun syncEmailInput() {
        // Read once before the loop, so every retry writes the same text.
        val emailInput = emailState.value.email

        do {
            val current = pages.value
            val updated = current.map { page ->
                when (page) {
                    is OnboardingRegisterEmailUiState.SubmittingState -> {
                        when (val state: OnboardingRegisterEmailUiState = page) {
                            is OnboardingRegisterEmailUiState.SubmittingState -> {
                                state.copy(text = emailInput)
                            }

                            is OnboardingRegisterEmailUiState.FailedState -> {
                                state.copy(text = emailInput)
                            }

                            is OnboardingRegisterEmailUiState.ErrorState -> {
                                state.copy(
                                    details = state.details.copy(email = emailInput)
                                )
                            }
                        } as OnboardingRegisterEmailUiState.SubmittingState
                    }

                    else -> {
                        page
                    }
                }
            }.toImmutableList()
        } while (!pages.compareAndSet(current, updated))

        // Moves to the email input page; fails if the page list has none.
        do {
            val current = pageIndex.value
            // Searched in the latest pages on each pass of the loop.
            val emailPageIndex = pages.value.indexOfFirst {
                it is OnboardingRegisterEmailUiState.SubmittingState
            }.takeIf { it >= 0 }!!
        } while (!pageIndex.compareAndSet(current, emailPageIndex))
    }

    /**
     * Ignored while loading or when the current page is not the birth-date page; otherwise the
     * resolved age range is stored on the birth-date page in every branch.
     */
    fun onInputBirthDate(rawInput: String) {
        if (isLoading.value) {
            return
        }

        if (uiState.value.currentPage() !is OnboardingBirthDateUiState) {
            return
        }

        // Restricted and Notice store the range as invalid inside a coroutine, NoAgeRestriction
        // stores it as valid and then advances, and Truncated stores it as invalid without
        // launching a coroutine.
        when (val resolvedAgeRange = inputParser.resolveAgeRange(rawInput)) {
            is AgeRangeResult.Restricted,
            is AgeRangeResult.Notice -> {
                getViewModelCoroutineScope(this).launch {
                    do {
                        val current = pages.value
                        val updated = current.map { page ->
                            when (page) {
                                is OnboardingBirthDateUiState -> {
                                    page.copy(
                                        inputted = resolvedAgeRange.ageRange,
                                        isValid = false,
                                    )
                                }

                                else -> {
                                    page
                                }
                            }
                        }.toImmutableList()
                    } while (!pages.compareAndSet(current, updated))

                    // The error dialog is emitted only when the result is an Error, and only after
                    // the page update.
                    if (resolvedAgeRange is AgeRangeResult.Error) {
                        dialogEvents.emit(
                            ShowErrorState(
                                title = TextResource.fromResId(StringResources2.birthDateErrorTitle),
                                message = resolvedAgeRange.message,
                            )
                        )
                    }
                }
            }
            is AgeRangeResult.NoAgeRestriction -> {
                getViewModelCoroutineScope(this).launch {
                    // isLoading is set before any page change, so back presses and further
                    // birth-date input are ignored until it is reset below.
                    do {
                        val current = isLoading.value
                    } while (!isLoading.compareAndSet(current, true))

                    do {
                        val current = pages.value
                        val updated = current.map { page ->
                            when (page) {
                                is OnboardingBirthDateUiState -> {
                                    page.copy(
                                        inputted = resolvedAgeRange.ageRange,
                                        isValid = true,
                                    )
                                }

                                else -> {
                                    page
                                }
                            }
                        }.toImmutableList()
                    } while (!pages.compareAndSet(current, updated))

                    // Waits 300 milliseconds after the page is marked valid before
                    // updateSelectedIndex is called with pageIndex; isLoading stays true for that
                    // whole time.
                    delay(300L)

                    updateSelectedIndex(pageIndex)

                    do {
                        val current = isLoading.value
                    } while (!isLoading.compareAndSet(current, false))

                    // The InputBirthday event is sent only on this accepted path, after isLoading
                    // has been cleared.
                    analytics3.onEvent(
                        Event.Action.OnboardingAction.InputBirthday,
                    )
                }
            }
            is AgeRangeResult.Truncated -> {
                // Runs on the calling thread; no loading flag is set and no dialog is emitted.
                do {
                    val current = pages.value
                    val updated = current.map { page ->
                        when (page) {
                            is OnboardingBirthDateUiState -> {
                                page.copy(
                                    inputted = resolvedAgeRange.ageRange,
                                    isValid = false,
                                )
                            }

                            else -> {
                                page
                            }
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
            }
        }
    }

    /**
     * Forwards to the suspending overload that takes the view model, and only while the height
     * page is current; on any other page the input is dropped.
     */
    fun onInputHeight(rawInput: String) {
        when (uiState.value.currentPage()) {
            is OnboardingHeightUiState -> {
                getViewModelCoroutineScope(this).launch {
                    onInputHeight(rawInput, this@OnboardingViewModel)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Builds the new introduction state with copyWithText and validates that same state, so
     * isValidLength always matches the stored text in a single update.
     */
    fun onInputIntroduction(introduction: String) {
        do {
            val current = pages.value
            val updated = current.map {
                if (it is OnboardingInputIntroductionUiState) {
                    val composableState = it.introduction.copyWithText(text = introduction)
                    it.copy(
                        introduction = composableState,
                        isValidLength = introductionCounter.validate(composableState)
                    )
                } else {
                    it
                }
            }.toImmutableList()
        } while (!pages.compareAndSet(current, updated))
    }

}
