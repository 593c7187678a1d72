/*
 * Builds the onboarding screen state by combining pageIndex, the pages list and isLoading
 * into one OnboardingUiState. Height input is parsed, and only the OnboardingHeightUiState entry
 * in the list is replaced, while every other entry is kept as is. A valid height turns loading on,
 * waits 300 ms, shows the PROF_HEIGHT tutorial, re-applies the current index, turns loading off
 * and tracks an analytics event.
 *
 * Merged in from OnboardingViewModel.2.kt:
 * Builds and holds the ordered list of onboarding pages, plus the current page index and a loading
 * flag, and exposes them as one combined UI state flow. The page list is fixed at construction:
 * region, login method and whether a basic profile is required decide which pages it includes.
 * Pages are later changed only by mapping over the whole list and replacing entries of a given
 * state type, as the community tab page does when it loads. Saved state supplies the new user's
 * email and birthday that seed the first pages.
 *
 * Merged in from OnboardingViewModel.3.kt:
 * Drives the onboarding flow by reading user input out of a shared list of page states, calling
 * the onboarding use case to register, and writing the results back into that list. Both private
 * suspend functions wrap their work in runCatching, so failures come back as a Result instead of
 * being thrown. Every change to the page list uses a read, rebuild and compareAndSet loop, so
 * concurrent writers never overwrite each other's changes. After a successful registration,
 * registered values are copied into several page types before the follow-up calls and the page
 * advance run in that order.
 *
 * Merged in from OnboardingViewModel.4.kt:
 * Keeps onboarding page states and the email input state in shared value holders, and changes them
 * only through compare-and-set retry loops, so each write rebuilds a fresh snapshot of the latest
 * value. loadEmail fetches an access token once and copies it into the email-registration pages.
 * loadGeneratedIntroductions reads the first holiday-routine page's observed IDs, fetches
 * generated introductions and puts them as samples on every select-introduction page. sendEmail
 * requests a challenge for the entered email, stores the challenge token, updates the email pages,
 * moves the selection to the first loading email page and reports some failures as dialog events,
 * with loading flags raised before the request and cleared after it.
 *
 * Merged in from OnboardingViewModel.5.kt:
 * Builds the onboarding preview of the user's own profile and stores it in a shared page list.
 * loadPreview fetches preview info through the use case and turns its tags into community items.
 * It groups the profile fields into up to three titled groups and orders the sections as the
 * viewing-order repository returns them. It then writes the finished state over every conversion
 * page held in pages. Because writers share pages, the write is a compare-and-set retry loop, so
 * an update made at the same time is re-read rather than overwritten.
 *
 * Merged in from OnboardingViewModel.6.kt:
 * Fills the onboarding pages with selectable options once the current user is known, and drops the
 * pages that do not apply. The only state is `pages`, an immutable list of screen states that is
 * always replaced whole through compareAndSet. The view model reloads the user, fills each page
 * type with options fetched from the use case, and then keeps or removes region-specific and
 * age-gated pages. Japan and Korea each get their own set of pages, and a set of shared pages is
 * filled afterwards for both.
 *
 * Merged in from OnboardingViewModel.7.kt:
 * Holds the onboarding page list and fills it in by region before the pages are shown. Pages live
 * in one holder that each loader reads and then replaces as a whole new list through
 * compareAndSet, retrying if the value changed meanwhile. In Japan the registration-survey
 * placeholder is expanded into one page per survey; in Korea it is removed. Residence data is
 * filled into the residence page, chosen communities are joined, and each page's action is
 * reported as a progress event keyed by page type. Loaders and the submit step return Result and
 * turn thrown errors into failures instead of rethrowing.
 *
 * Merged in from OnboardingViewModel.8.kt:
 * Holds the onboarding flow's pages and a loading flag as state values fetched from
 * savedStateHandle by key, and exposes each one as LiveData. Selection changes rewrite the pages
 * list inside a retry loop. The two submit methods later read that same list, picking pages out by
 * type, and send profile fields or survey answers to their repositories. Both submit methods wrap
 * all their work in runCatching, so callers get a Result rather than an exception. Helper builders
 * turn option lists and preview values into UI items for the selection screens and the profile
 * summary.
 *
 * Merged in from OnboardingViewModel.9.kt:
 * Keeps the onboarding flow's selections and account follow-up in injected holders: pages holds
 * the onboarding items, pageIndex points at the current one, and isLoading blocks input while work
 * runs. Selection handlers first check isLoading and that uiState's content is the matching page
 * type. They then rebuild pages by mapping over it, replacing only the matching page with a copy.
 * When a selection completes a page, they set isLoading, do follow-up work, call advancePageIndex
 * and clear isLoading. updateAccessToken fetches the user for a token and either jumps to the
 * cover profile page or routes to the email opt-in page, emitting a dialog event on a
 * duplicate-email failure.
 *
 * Merged in from OnboardingViewModel.10.kt:
 * Reacts to taps on the onboarding steps (education, gender, holiday, holiday routine and
 * generated introduction) by rewriting the matching entry in the shared step list held in
 * pages. Most handlers first drop the tap if isLoading is true or if the current item is a
 * different step type. Each handler then launches a coroutine that rebuilds the list in a
 * compareAndSet retry loop, so a write from another coroutine made in between is not overwritten.
 * Once a choice is complete, the coroutine sets isLoading, waits 300 ms, may show a tutorial,
 * calls updateSelectedIndex, clears isLoading and tracks an analytics event.
 *
 * Merged in from OnboardingViewModel.11.kt:
 * Records the choices a user makes on the job, lodger, personality, religion and residence
 * onboarding pages and moves the flow on once a page is complete. Each handler first checks the
 * loading flag and the current page, then launches a coroutine. In it the page's selection is
 * rewritten inside a compare-and-set loop on the page list, and if the page is done the loading
 * flag is raised, a short pause runs, the page's tutorial is shown and the selected index is
 * updated. The flag is then lowered and the event is tracked. Because the flag stays raised for
 * the whole sequence, further taps are ignored until the move finishes.
 *
 * Merged in from OnboardingViewModel.12.kt:
 * Runs an onboarding flow whose pages live as an immutable list in a shared holder. User choices
 * (smoking, survey, opt-in email, text answers) rewrite that list through compare-and-set retry
 * loops, so a concurrent write is re-applied rather than lost. The selection handlers reject taps
 * while isLoading is set. They set it, pause, advance through updateSelectedIndex, clear it and
 * then report an action. Dialog navigation leaves as emitted events. Analytics goes two ways:
 * track for screen and tap parameters, and onEvent for actions.
 *
 * Merged in from OnboardingViewModel.13.kt:
 * Drives the onboarding flow by keeping a list of page states and the index of the page on screen,
 * and updating both in response to back presses, tab selection, and email, birth-date, height and
 * introduction input. Every change is a compare-and-set retry loop: read the current value, build
 * a replacement, and retry until no other write got in between. Pages are changed by mapping the
 * whole list and rebuilding only entries of the matching page type, so every other page passes
 * through unchanged. Dialog requests go out through dialogEvents from coroutines in the view model
 * scope, and analytics go to analytics, while isLoading blocks back navigation and birth-date
 * input during an accepted birth-date transition.
 *
 * Merged in from OnboardingViewModel.14.kt:
 * Runs the onboarding pages by keeping one UI state per page in pages and rewriting only the
 * matching entry whenever input arrives, with uiState's current item used as a guard so input only
 * applies on its own page. Server work (main image upload, PIN verification, opt-in settings) runs
 * in the view model's coroutine scope. That work sets the shared isLoading flag while it runs and
 * tracks an analytics event. PIN failures are turned into dialog events. Updates always rebuild
 * the whole list with map and toImmutableList, so page order never changes.
 *
 * Merged in from OnboardingViewModel.15.kt:
 * Runs a multi-page onboarding flow in which a saved list of page states and a saved selected
 * index decide the current page, and onProceed is the one entry point for moving forward. A page
 * with inner steps has its step advanced in place until its last step, and then the index moves
 * on. Every other page sets isLoading, runs its own work (mostly in viewModelScope coroutines),
 * moves the index when allowed and clears isLoading again. dialogEvents carries the completion
 * signal once the final page has reloaded home data.
 *
 * Merged in from OnboardingViewModel.16.kt:
 * Runs the onboarding screen's retry actions and its annual income and body build answers. A
 * shared isLoading flag gates every entry point except onRetry. Each handler returns at once while
 * the flag is true, and each launched coroutine sets it before its suspending work and clears it
 * afterwards. The two select handlers change the flow answer in pages only for their own step.
 * A new choice waits DECISION_DELAY_MILLIS, shows a tutorial, updates the selected index and then
 * sends an analytics event.
 */
package jp.garrator.android.pairs.onboarding.ui

import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.*
import unnamed.BaseViewModel
import jp.garrator.android.pairs.core.main.legacy.android.app.IntroductionLength
import jp.garrator.android.pairs.email.domain.NotificationOptInSettingType
import unnamed.HeightInput
import unnamed.HeightParser
import unnamed.OnboardingHeightUiState
import unnamed.OnboardingUiState
import unnamed.R
import unnamed.viewModelCoroutineScope
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.NewUserInformation
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import jp.garrator.android.pairs.email.domain.SetOptInSettingsUseCase
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import jp.garrator.android.pairs.onboarding.data.repository.SurveyRepository
import jp.garrator.android.pairs.onboarding.domain.model.OnBoardingAgreementItem
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingGetPreviewInfoUseCase
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingUseCase
import jp.garrator.android.pairs.setting.domain.repository.ProfileViewingOrderRepository
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import unnamed.AgeRangeResult
import unnamed.AgreementPageState
import unnamed.AnalyticsService2
import unnamed.AppEnvironment
import unnamed.BirthDateAgeRangeResolver
import unnamed.OnboardingCommunitySelectionItemUiState
import unnamed.CompositePageState
import unnamed.EmailInputParser
import unnamed.GenderPageState
import unnamed.IntroductionValidator
import unnamed.MeRepository2
import unnamed.OnboardingBirthDateUiState
import unnamed.OnboardingCoverCommunityUiState
import unnamed.OnboardingCoverPreviewUiState
import unnamed.OnboardingCoverProfileUiState
import unnamed.OnboardingInputState
import unnamed.OnboardingMainImageUploadUiState
import unnamed.OnboardingNicknameUiState
import unnamed.OnboardingRegisterEmailUiState
import unnamed.OnboardingResidenceUiState
import unnamed.ProfileDetails
import unnamed.ProfileImageApi
import unnamed.TabItem
import unnamed.TabsUiState
import unnamed.TrackingPageState
import unnamed.UiEvent
import unnamed.getViewModelCoroutineScope
import androidx.lifecycle.SavedStateHandle as t
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import unnamed.OnboardingItem
import unnamed.OpenErrorEvent
import unnamed.RegisterResult
import unnamed.ShowErrorState
import unnamed.ShowRegistrationErrorFromMail
import unnamed.StringResources
import unnamed.ViewModelFactory
import jp.garrator.android.pairs.core.main.legacy.android.entity.authorize.ChallengeToken
import jp.garrator.android.pairs.email.value.AuthorizeErrorBehavior
import unnamed.AuthRepository
import unnamed.ImmutableList2
import unnamed.OnboardingHolidayRoutineUiState
import unnamed.OnboardingSelectIntroductionSampleUiModel
import unnamed.OnboardingSelectIntroductionUiState
import jp.garrator.android.pairs.core.main.value.ProfileViewingOrderSetting
import unnamed.ConversionPageState
import unnamed.SampleUiState.Communities
import unnamed.SampleUiState.Introduction
import unnamed.SampleUiState.ProfileInfo
import unnamed.StringIds
import unnamed.ViewModelFactory4
import unnamed.AlcoholItem
import unnamed.ConsentItem
import unnamed.GenderItem
import unnamed.ImmutableListFactory
import unnamed.OnboardingAnnualIncomeUiState
import unnamed.OnboardingBodyBuildUiState
import unnamed.OnboardingEducationUiState
import unnamed.OnboardingHolidayUiState
import unnamed.OnboardingReligionUiState
import unnamed.PersonalitySelection
import unnamed.ProfileSelection2
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import unnamed.OnboardingResidenceCountry
import unnamed.OnboardingResidenceStateUiState
import unnamed.RegSurveyPage
import unnamed.RegSurveyUiState
import unnamed.ShowReceiveNotificationsAgreement
import unnamed.StatusLabelMapper
import unnamed.UserSetting
import unnamed.AnalyticsListener
import unnamed.CollectionUtils
import unnamed.OnboardingOption
import unnamed.OnboardingSelectionFlowItemUiState
import unnamed.OnboardingSelectionListItemUiState
import unnamed.OptionGroup
import unnamed.OptionPageUiState
import unnamed.PreviewInfo.PreviewGroup
import unnamed.SampleUiState.ProfileInfo.Group.GroupItem
import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog
import jp.garrator.android.pairs.email.value.EmailErrorBehavior
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import unnamed.ShowPinCodeError
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import unnamed.CharacterCounter
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import unnamed.OpenPrivacyPolicy
import unnamed.OpenServiceTerms
import unnamed.TextAnswerField
import unnamed.TextAnswerItem
import unnamed.OnboardingInputIntroductionUiState
import unnamed.OpenDetailAgreement
import unnamed.StringResources2
import android.net.Uri
import unnamed.InquiryClicked
import unnamed.NicknameValidation
import unnamed.AnalyticsService
import unnamed.CompleteOnboarding

// Holds the onboarding state and its page list.
/**
 * The pages holder is the single shared state that the loops below read and replace; pageIndex is
 * passed to advancePageIndex, and dialogEvents carries one-off error events to the UI.
 * emailState and pages may be written from several coroutines, so every update below reads the
 * value, builds a new one and calls compareAndSet, retrying from the newest value when another
 * writer got in first.
 * Depends on the region from AppEnvironment for survey and dialog behaviour, so the same page list
 * can end up with different pages.
 * Every mutable holder is supplied by the creator. pages, emailState and isLoading change only
 * through compareAndSet loops, never by plain assignment.
 */
// Used here, declared in other parts of this class:
//   suspend fun loadPreview(): Result<Unit>
//   var initialized: Boolean
//   fun submitOnboardingProgress(id: TutorialId)
//   val analytics: AnalyticsService2
//   val onboardingRepository: OnboardingRepository
//   val pageIndex: MutableValueHolder<Int>
//   val pages: MutableValueHolder<ImmutableList2<OnboardingItem>>
//   fun advancePageIndex(index: MutableValueHolder<Int>)
// The onSelect handlers for job, lodger, personality, religion and residence
// update the page selections and track the choice.
// This file shows part of the class OnboardingViewModel. This part handles page navigation,
// the email and birth-date inputs, the introduction text and the related events.
// Members used here that are declared in other parts of the class:
// val dialogEvents: MutableEventFlow
// fun advancePageIndex(pageIndex: MutableValueHolder<Int>)
class OnboardingViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val environment: AppEnvironment,
    private val onboardingUseCase: OnboardingUseCase,
    private val onboardingRepository: OnboardingRepository,
    private val analyticsService: AnalyticsService2,
    private val profileViewingOrderRepository: ProfileViewingOrderRepository,
    private val homePageRepository: HomePageRepository,
    private val setOptInSettingsUseCase: SetOptInSettingsUseCase,
    private val authRepository: AuthRepository2,
    private val getPreviewInfoUseCase: OnboardingGetPreviewInfoUseCase,
    private val userRepository: MeRepository2,
    private val surveyRepository: SurveyRepository,
    private val analytics: EventController,
    private val profileImageApi: ProfileImageApi,
    /**
     * Its validate result is stored as isValidLength on the introduction page.
     */
    private val introductionCounter: IntroductionValidator,
    /**
     * Turns raw birth-date text into an AgeRangeResult whose subtype picks the branch in
     * onInputBirthDate.
     */
    private val inputParser: BirthDateAgeRangeResolver,
): BaseViewModel() {
  fun onInputHeight(rawInput: String) {
    viewModelCoroutineScope.launch {
    // Any parse failure becomes null through getOrNull, so it is handled the same way as
    // unreadable input.
    val result = HeightParser().parse(rawInput).getOrNull()
    // The stored input is cleared while requiresValidation is set to true, which removes any
    // earlier range error.
    if (result == null) {
      // Invalid input but requires validation to remove error message.
      pages.update { items ->
        items.map { item ->
          if (item is OnboardingHeightUiState) {
            OnboardingHeightUiState(
              inputted = null,
              isValid = true,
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
        pages.update { items ->
          items.map { item ->
            if (item is OnboardingHeightUiState) {
              OnboardingHeightUiState(
                inputted = result.value,
                isValid = false,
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
            pages.update { items ->
              items.map { item ->
                if (item is OnboardingHeightUiState) {
                  OnboardingHeightUiState(
                    inputted = result.value,
                    isValid = true,
                    errorMessage = null,
                  )
                } else {
                  item
                }
              }.toImmutableList()
            }
            // Loading stays true during the 300 ms pause and while the tutorial is shown.
            delay(300L)

            submitOnboardingProgress(TutorialId.PROF_HEIGHT)
            // The current pageIndex value is passed back through updateSelectedIndex after the
            // tutorial step.
            advancePageIndex(pageIndex)

            isLoading.update { false }

            // The event is tracked once per accepted valid input, after loading has been turned
            // off.
            analyticsService.onEvent(Event.Action.OnboardingAction.InputHeight)
          }
        }
        Unit
      }
      is HeightInput.Rejected -> {
        // A rejected input keeps its value but shows no error and does not request validation.
        pages.update { items ->
          items.map { item ->
            if (item is OnboardingHeightUiState) {
              OnboardingHeightUiState(
                inputted = result.value,
                isValid = false,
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
  }

  private fun onSelectSurvey() = viewModelCoroutineScope.launch {
    refreshUser()
  }

  private fun onEmailOptInCheckChange(
    item: ProfileDetails.SettingEntry,
    checked: Boolean,
  ) {
    // Passes the item and a copy lambda that changes only the checked flag and leaves every other
    // field as it was.
    pages.update { items ->
      items.map { page ->
        if (page is OnboardingRegisterEmailUiState.ErrorState) {
          val details = page.profileDetails
          page.copy(
            profileDetails = details.copy(
              entries = details.entries.map { if (it == item) it.copy(checked = checked) else it }.toImmutableList(),
            ),
          )
        } else {
          page
        }
      }.toImmutableList()
    }
  }


  /**
   * Delegates to userRepository.refreshMe. It is called from onSelectSurvey inside the view model
   * scope.
   */
  private suspend fun refreshUser() = userRepository.refreshMe()

    private var isBusy = false

    /**
     * Restored from the SavedStateHandle; its params supply the login method and any prefilled
     * new-user information used below.
     */
    private val authState = OnboardingActivityArgs.fromSavedStateHandle(savedStateHandle)

    private val emailInputParser = EmailInputParser()

    interface Factory :
        ViewModelFactory<OnboardingViewModel>

    companion object {
        /** The pause after a choice completes a page, before the next page. */
        private const val DELAY_INPUT_MILLISECOND = 300L
        private const val DECISION_DELAY_MILLIS = 300L
    }

    /**
     * A MutableSharedFlow with default settings has no replay and no buffer, so an event emitted
     * while nothing collects is dropped; events is the read-only view for collectors.
     */
    private val dialogEvents = MutableSharedFlow<UiEvent>()
    val events = dialogEvents.asSharedFlow()

    /**
     * Both fields start from the same email, but the first stays null when there is none while the
     * second falls back to "". For example, with no new-user information the state is (null, "").
     */
    private val emailState = MutableStateFlow(
        OnboardingInputState(
            authState.authResult.newUserInformation?.email,
            authState.authResult.newUserInformation?.email ?: "",
        )
    )

    private val isLoading = MutableStateFlow(false)

    /**
     * Index into pages, so 0 is the agreement page, which is always added first.
     */
    private val pageIndex = MutableStateFlow(0)
    /**
     * Built once, in order; the position of each entry is its place in the flow, so inserting or
     * removing an entry shifts every later index.
     */
    private val pages = MutableStateFlow<ImmutableList2<OnboardingItem>>(
        buildList {
            add(AgreementPageState(buildAgreementState()))
            add(OnboardingCoverEmptyUiState)

            // Gender and birth date pages appear only when the params require a basic profile for
            // this environment.
            if (authState.authResult.isAvailableFor(environment)) {
                add(GenderPageState(null))
                // The birth date page is marked valid only when the resolver returns
                // NoAgeRestriction for the formatted value; an empty string is passed when no
                // birthday is known.
                val formattedBirthday = formatBirthday(authState.authResult.newUserInformation)
                add(
                    OnboardingBirthDateUiState(
                        formattedBirthday,
                        inputParser.resolveAgeRange(formattedBirthday) is AgeRangeResult.NoAgeRestriction
                    )
                )
            }

            add(OnboardingResidenceUiState(emptyList<Nothing>().toImmutableList()))

            add(OnboardingNicknameUiState("", false, false))
            // Users who did not log in with email get the submitting, loading and failed email
            // pages. SubmittingState reads emailState's current value here, so later changes to
            // emailState do not reach this entry.
            if (authState.authResult.method != LoginMethod.Email) {
                add(
                    OnboardingRegisterEmailUiState.SubmittingState(
                        emailState.value.originalEmail,
                        emailState.value.email,
                    )
                )
                add(OnboardingRegisterEmailUiState.LoadingState())
                add(OnboardingRegisterEmailUiState.FailedState())
            }
            // Added for every login method; onAction is a function reference, so actions from this
            // page go to onPageUiStatesAction.
            add(
                OnboardingRegisterEmailUiState.ErrorState(
                    ProfileDetails(
                        region = environment.region,
                        emailAddress = emailState.value.email,
                        onItemCheckedChange = ::onEmailOptInCheckChange,
                    )
                )
            )
            add(
                OnboardingCoverProfileUiState(
                    nickname = "",
                )
            )
            // These pages all start with an empty persistent list and null as their second
            // argument.
            add(GenderItem(persistentListOf(), null))
            add(OnboardingHolidayUiState(persistentListOf(), null))
            add(OnboardingHolidayRoutineUiState(persistentListOf(), null))
            add(ConsentItem(persistentListOf(), null))
            add(OnboardingHeightUiState(null, false, null))
            add(OnboardingBodyBuildUiState(persistentListOf(), null))
            add(AlcoholItem(persistentListOf(), null))
            add(ProfileSelection2(persistentListOf(), null))
            add(OnboardingReligionUiState(persistentListOf(), null))
            add(PersonalitySelection(persistentListOf(), null))
            add(OnboardingAnnualIncomeUiState(persistentListOf(), null))
            add(OnboardingEducationUiState(persistentListOf(), null))
            add(
                OnboardingCoverCommunityUiState(
                    nickname = "",
                )
            )
            // Starts as NoneState; loadCommunityIfNeeded later swaps it for LoadingState, then
            // IdealState or ErrorState.
            add(TabsUiState.NoneState)
            add(TrackingPageState.Idle(nickname = ""))
            add(
                OnboardingCoverPreviewUiState(
                    nickname = "",
                )
            )
            add(
                CompositePageState()
            )
            add(
                OnboardingMainImageUploadUiState(
                    nickname = "",
                    gender = null,
                    localMainImageUri = null,
                )
            )
            // The when covers Japan and Korea; each region adds one page of its own type.
            when (environment.region) {
                Region.Japan -> {
                    add(OnboardingSelectIntroductionUiState())
                }

                Region.Korea -> {
                    // The Korean page starts with a TooShort error built from the region's
                    // introduction length, so it begins in an error state.
                    add(
                        OnboardingInputIntroductionUiState(
                            validation = LengthValidation.TooShort(
                                IntroductionLength.forRegion(environment.region).minLength
                            )
                        )
                    )
                }
            }
            // Always the final entry, after the region-specific page.
            add(ConversionPageState.Empty)
        }.toImmutableList()
    )

  /**
   * Emits a new state whenever any of the three sources changes, using the latest value of each.
   */
  val uiState: StateFlow<OnboardingUiState> = combine(
    pageIndex,
    pages,
    isLoading,
  ) { pageIndex, items, isLoading ->
    OnboardingUiState(
      isLoading = isLoading,
      currentIndex = pageIndex,
      pages = items,
    )
  }.stateIn(viewModelScope, SharingStarted.Eagerly, OnboardingUiState(false, 0, pages.value))

    /**
     * Japan gets a simple agreement with only a terms URL. Korea also gets one item per Agreement
     * enum constant, in declaration order. Both take the URL from the base version of the region
     * toggle's version.
     */
    private fun buildAgreementState(): AgreementInfo {
        return when (val region = environment.region) {
            Region.Japan -> {
                AgreementInfo.Loading(
                    label = region.toggle.ageRequirement().baseVersion.toString(),
                )
            }

            Region.Korea -> {
                AgreementInfo.Success(
                    items = buildList {
                        addAll(
                            OnBoardingAgreementItem.Agreement.entries.map { agreement ->
                                OnBoardingAgreementItem(
                                    title = TextResource.of(agreement.title),
                                    agreement = agreement
                                )
                            }
                        )
                    }
                )
            }
        }
    }

    /**
     * Produces yyyyMMdd with zero padding, for example 1990-03-07 becomes "19900307" and year 987
     * becomes "0987"; null information or a null birthday gives "".
     */
    private fun formatBirthday(newUserInformation: NewUserInformation?): String {
        return newUserInformation?.birthday?.let { birthday ->
            birthday.year.toString().padStart(4, '0') +
                    birthday.monthValue.toString().padStart(2, '0') +
                    birthday.dayOfMonth.toString().padStart(2, '0')
        } ?: ""
    }

    /**
     * The increment goes through update, which retries against the current value, so two
     * concurrent calls advance by two. The parameter shadows the pageIndex field.
     */
    private fun advancePageIndex(pageIndex: MutableStateFlow<Int>) {
        pageIndex.update {
            it + 1
        }
    }

    /**
     * Returns early once any page is already IdealState, so a loaded list is not fetched again. A
     * repository failure does not fail the Result, because getOrNull turns it into the ErrorState
     * branch; only an exception thrown inside the block does.
     */
    private suspend fun loadCommunityIfNeeded(): kotlin.Result<Unit> = runCatching {
        val hasIdealState = pages.value.any { it is TabsUiState.IdealState }
        if (hasIdealState) return@runCatching

        // Set loading state before API call
        pages.update { currentPages ->
            currentPages.map { ui ->
                when (ui) {
                    is TabsUiState -> TabsUiState.LoadingState
                    else -> ui
                }
            }.toImmutableList()
        }

        // A failed result becomes null here, which selects the error branch below.
        val response = onboardingRepository.getOnboardingCommunities().getOrNull()

        if (response != null) {
            // Each instance becomes one tab named by its category, holding its communities in
            // response order; the ideal state starts with no item ids loading.
            val tabItems = response.instances.map { instance ->
                TabItem(
                    categoryName = instance.categoryName,
                    items = instance.communities.map { community ->
                        OnboardingCommunitySelectionItemUiState(
                            id = community.id,
                            title = community.name,
                            imageUrl = community.photoUrl,
                            categoryId = community.categoryId,
                            isCampaign = community.isCampaign,
                        )
                    }.toImmutableList(),
                )
            }.toImmutableList()

            // Update with loaded data
            pages.update { currentPages ->
                currentPages.map { ui ->
                    when (ui) {
                        is TabsUiState -> TabsUiState.IdealState(
                            tabs = tabItems,
                            loadingItemIds = persistentListOf(),
                        )

                        else -> ui
                    }
                }.toImmutableList()
            }
        } else {
            // Update with error state
            pages.update { currentPages ->
                currentPages.map { ui ->
                    when (ui) {
                        is TabsUiState -> TabsUiState.ErrorState
                        else -> ui
                    }
                }.toImmutableList()
            }
        }
    }


    /**
     * Returns success without doing anything when there is no Ideal community page or nothing is
     * selected on it; otherwise the Result reports only on launching the coroutine, not on loading
     * the members.
     */
    private suspend fun loadCommunityMembers(): Result<Unit> = runCatching {
        val communityPage = pages.value
            .filterIsInstance<TabsUiState.IdealState>()
            .firstOrNull() ?: return@runCatching
        // An empty selection skips the request entirely, so the tracking page keeps whatever state
        // it already has.
        if (communityPage.selected.isEmpty()) return@runCatching
        // The page is first moved to Loading, then the request runs, then it is moved to Loaded or
        // Failed, so the UI sees the loading state before the result.
        getViewModelCoroutineScope().launch {
            // Each page list update retries until it is swapped in atomically.
            do {
                // If another writer replaces pages between this read and compareAndSet, the swap
                // fails and the map is rebuilt from the newer list, so that writer's change is
                // kept.
                val current = pages.value
                val updated = current.map { item ->
                    when (item) {
                        is TrackingPageState -> TrackingPageState.Loading(item.nickname)
                        else -> item
                    }
                }.toImmutableList()
            } while (!pages.compareAndSet(current, updated))
            // The selected ids are read from the snapshot taken before launch, so a selection
            // change made after this call does not affect the request.
            val selectedCommunityIds = communityPage.selected.map { it.id }
            val communityMembers = onboardingRepository
                .getOnboardingCommunityMembers(selectedCommunityIds)
                .getOrNull()
            // getOrNull turns any request failure into null, which is what routes to the Failed
            // branch below.
            if (communityMembers != null) {
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is TrackingPageState -> TrackingPageState.Loaded(
                                item.nickname,
                                communityMembers.members.toImmutableList()
                            )
                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
            } else {
                // On failure the tracking page keeps its nickname but holds no member list.
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is TrackingPageState -> TrackingPageState.Failed(item.nickname)
                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
            }
        }
    }

    /**
     * Each requireNotNull throws IllegalArgumentException when its value is missing, and
     * runCatching turns that into a failed Result before the use case is ever called.
     */
    private suspend fun register(): Result<Unit> = runCatching {
        // gender may stay null, and it is passed through as it is.
        val gender = pages.value.filterIsInstance<GenderPageState>()
            .firstOrNull()?.gender
        val area = pages.value.filterIsInstance<OnboardingResidenceUiState>()
            .firstOrNull()
        // Both ids must be present; for example, a residence page with a country but no state
        // selected makes register fail here.
        val countryId = requireNotNull(area?.selectedCountryId)
        val stateId = requireNotNull(area?.selectedStateId)
        // An empty input is turned into null by takeIf, so an empty string and a missing page are
        // treated the same way.
        val cityId = pages.value.filterIsInstance<OnboardingBirthDateUiState>()
            .firstOrNull()
            ?.inputted
            ?.takeIf { it.isNotEmpty() }
        // Unlike cityId, this value is required, so an empty or missing input fails registration.
        val areaId = requireNotNull(
            pages.value.filterIsInstance<OnboardingNicknameUiState>()
                .firstOrNull()
                ?.inputted
                ?.takeIf { it.isNotEmpty() }
        )
        // getOrThrow rethrows a failed use case Result, which the enclosing runCatching catches,
        // so only the four RegisterResult cases reach the branches below.
        when (val registeredGender =
            onboardingUseCase.register(
                authResult = authState.authResult,
                gender = gender,
                birthday = cityId,
                nickname = areaId,
                countryId = countryId,
                stateId = stateId,
            ).getOrThrow()) {
            is RegisterResult.Success -> {
                // Each page type is updated in its own compareAndSet loop, so a retry redoes only
                // that one mapping.
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is OnboardingCoverProfileUiState -> item.copy(nickname = registeredGender.nickname)
                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is OnboardingCoverCommunityUiState -> item.copy(nickname = registeredGender.nickname)
                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is OnboardingCoverPreviewUiState -> item.copy(nickname = registeredGender.nickname)
                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is OnboardingMainImageUploadUiState -> item.copy(gender = registeredGender.gender)
                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is CompositePageState -> item.copy(
                                nickname = registeredGender.nickname,
                                gender = registeredGender.gender
                            )

                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                // Each TrackingPageState subtype has its own copy, so the nested when keeps the
                // current state (Loaded, Loading or Failed) and only replaces the nickname.
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is TrackingPageState -> when (item) {
                                is TrackingPageState.Idle -> item.copy(nickname = registeredGender.nickname)

                                is TrackingPageState.Loaded -> item.copy(nickname = registeredGender.nickname)

                                is TrackingPageState.Loading -> item.copy(nickname = registeredGender.nickname)

                                is TrackingPageState.Failed -> item.copy(nickname = registeredGender.nickname)
                            }

                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                // These run only after all page updates have been swapped in, so they see pages
                // that already carry the registered values. The refresh after registration re-reads
                // the user (GET me); refreshMe would confirm the e-mail opt-ins before their page.
                userRepository.fetchMe()
                loadEmail()
                advancePageIndex(pageIndex)
            }

            is RegisterResult.Failure -> {
                // Nothing is emitted when the message is null or when TextResource.ofText yields
                // null, so this case can end with no visible event.
                registeredGender.message?.let { message ->
                    TextResource.ofText(message)?.let {
                        dialogEvents.emit(
                            ShowErrorState(
                                title = TextResource.ofResourceId(StringResources.ERROR_TITLE),
                                message = it
                            )
                        )
                    }
                }
            }

            is RegisterResult.EmailError -> {
                // This case emits an event with no payload; how the UI presents it is up to the
                // collector of dialogEvents.
                dialogEvents.emit(ShowRegistrationErrorFromMail)
            }

            is RegisterResult.ForceLogout -> {
                // The title comes from a fixed string resource, while the body is built from the
                // message in the result.
                dialogEvents.emit(
                    OpenErrorEvent(
                        errorType = ErrorType.ForceLogout(
                            TextResource.ofResourceId(StringResources.FORCE_LOGOUT_TITLE),
                            TextResource.ofText(registeredGender.message)
                        )
                    )
                )
            }
        }
    }


    /**
     * メールアドレスが未取得であれば取得し、各ステートへ反映する。
     */
    private suspend fun loadEmail() {
        /**
         * The fetch runs only while no access token is stored, so once a fetch has succeeded later
         * calls make no request; a failed fetch leaves every state unchanged, and a later call
         * tries again.
         */
        if (emailState.value.accessToken == null) {
            val result = authRepository.getAccessToken()
            if (result.isSuccess) {
                val email = result.getOrThrow()
                // The loop body only reads the snapshot; the retry makes the token land on the
                // newest state, so fields changed meanwhile by other writers are kept.
                do {
                    val current = emailState.value
                } while (!emailState.compareAndSet(current, current.copy(accessToken = email)))
                // Only SubmittingState pages take the fetched value, into both email and pinCode;
                // all other pages are passed through unchanged and the list is rebuilt with
                // toStateList.
                do {
                    val current = pages.value
                    val updated = current.map { state ->
                        if (state is OnboardingRegisterEmailUiState.SubmittingState) {
                            state.copy(
                                email = email,
                                pinCode = email,
                            )
                        } else {
                            state
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                // ErrorState pages are updated in a second, separate pass that writes into the
                // nested profileDetails, so another reader can see the list between the two
                // passes.
                do {
                    val current = pages.value
                    val updated = current.map { state ->
                        if (state is OnboardingRegisterEmailUiState.ErrorState) {
                            state.copy(
                                profileDetails = state.profileDetails.copy(
                                    emailAddress = email,
                                ),
                            )
                        } else {
                            state
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
            }
        }
    }

    /**
     * 生成済みアイドルの自己紹介文を取得し、選択済み初期趣味IDに応じた表示用リストへ反映する。
     */
    private suspend fun loadGeneratedIntroductions(): Result<Unit> {
        // runCatching turns any exception thrown in this block into a failed Result, but a failed
        // repository call does not, because getOrNull().orEmpty() turns it into an empty list: the
        // samples are then cleared and the Result still succeeds.
        return runCatching {
            val holidayState = pages.value
                .filterIsInstance<OnboardingHolidayRoutineUiState>()
                .firstOrNull()
            // Only the first holiday-routine page counts; without one, an empty ID list is sent to
            // the repository.
            val observeIds = holidayState?.observeIds()?.toList() ?: emptyList()
            val introductions = onboardingRepository.getGeneratedIntroductions(observeIds).getOrNull().orEmpty()
            do {
                val current = pages.value
                val updated = current.map { state ->
                    when (state) {
                        is OnboardingSelectIntroductionUiState -> {
                            // Each introduction becomes one sample in the same order, with
                            // identifier, title, titleColor and body mapped to id, idolName,
                            // idolNameColor and introductionContent; for example, three
                            // introductions give a three-item sample list on every
                            // select-introduction page.
                            state.withSamples(
                                introductions.map { introduction ->
                                    OnboardingSelectIntroductionSampleUiModel(
                                        id = introduction.identifier,
                                        title = introduction.title,
                                        titleColor = introduction.titleColor,
                                        body = introduction.body,
                                    )
                                }.toImmutableList(),
                            )
                        }
                        else -> state
                    }
                }.toImmutableList()
            } while (!pages.compareAndSet(current, updated))
            Unit
        }
    }

    private fun sendEmail() {
        // The work runs in a coroutine in the view model scope, so sendEmail returns at once and
        // the steps below follow the suspend points of the requests.
        getViewModelCoroutineScope(this).launch {
            // The address is read once here and this value is the one sent with the challenge
            // request.
            val email = emailState.value.email
            // ローディングＵＩ表示
            do {
                val current = isLoading.value
            } while (!isLoading.compareAndSet(current, true))
            do {
                val current = pages.value
                val updated = current.map { state ->
                    if (state is OnboardingRegisterEmailUiState.SubmittingState) {
                        state.copy(
                            isSubmitting = true,
                        )
                    } else {
                        state
                    }
                }.toImmutableList()
            } while (!pages.compareAndSet(current, updated))
            // The rest of the coroutine branches on this Result: the success path updates the
            // token and pages, the failure path may emit a dialog event, and both then reach the
            // cleanup at the end.
            val result = authRepository.requestChallenge(email)
            when {
                result.isSuccess -> {
                    val challengeToken: ChallengeToken = result.getOrThrow()
                    do {
                        val current = emailState.value
                    } while (!emailState.compareAndSet(
                            current,
                            current.copy(
                                challengeToken = challengeToken.challengeToken,
                            ),
                        )
                    )
                    // ローディングＵＩ非表示
                    do {
                        val current = pages.value
                        val updated = current.map { state ->
                            if (state is OnboardingRegisterEmailUiState.LoadingState) {
                                state.copy(
                                    isLoading = false,
                                )
                            } else {
                                state
                            }
                        }.toImmutableList()
                    } while (!pages.compareAndSet(current, updated))
                    // The address is read again after the request, so the pages get the current
                    // input, which may differ from the address that was sent if it changed during
                    // the request.
                    val mail = emailState.value.email
                    do {
                        val current = pages.value
                        // Only LoadingState pages change, and their subtype picks the field:
                        // SubmittingState gets pinCode, FailedState gets email, ErrorState gets
                        // profileDetails.email, and any other loading page is kept as it is.
                        val updated = current.map { state ->
                            if (state !is OnboardingRegisterEmailUiState.LoadingState) {
                                state
                            } else {
                                when (state) {
                                    is OnboardingRegisterEmailUiState.SubmittingState -> state.copy(pinCode = mail)
                                    is OnboardingRegisterEmailUiState.FailedState -> state.copy(email = mail)
                                    is OnboardingRegisterEmailUiState.ErrorState -> state.copy(
                                        profileDetails = state.profileDetails.copy(emailAddress = mail),
                                    )
                                    else -> state
                                }
                            }
                        }.toImmutableList()
                    } while (!pages.compareAndSet(current, updated))
                    // The index is recomputed inside the loop from the latest pages; indexOfFirst
                    // returns -1 when there is no match, takeIf turns that into null and !!
                    // throws, so a LoadingState page must exist here.
                    do {
                        val current = pageIndex.value
                        val index = pages.value
                            .indexOfFirst { it is OnboardingRegisterEmailUiState.LoadingState }
                            .takeIf { it >= 0 }!!
                    } while (!pageIndex.compareAndSet(current, index))
                }
            }
            // A failure whose message is null emits nothing; of the parsed behaviors only the
            // issue-limit case opens an error dialog showing the message, and the others are
            // deliberately handled as no-ops.
            result.onFailure { error ->
                error.message?.let { message ->
                    when (AuthorizeErrorBehavior.fromThrowable(error)) {
                        AuthorizeErrorBehavior.ShowPinCodeIssueLimitError -> {
                            dialogEvents.emit(
                                OpenErrorEvent(
                                    ErrorType.General(TextResource.ofText(message)),
                                ),
                            )
                        }
                        AuthorizeErrorBehavior.ShowInputValidCodeError,
                        AuthorizeErrorBehavior.ShowPinCodeExpiredError,
                        AuthorizeErrorBehavior.ShowPinCodeAttemptLimitError,
                        AuthorizeErrorBehavior.Rollback -> Unit
                    }
                }
            }
            // ローディングＵＩ非表示
            do {
                // Reached after both success and failure, so isLoading returns to false and every
                // SubmittingState page gets isSubmitting set back to false, undoing the flags
                // raised before the request.
                val current = isLoading.value
            } while (!isLoading.compareAndSet(current, false))
            do {
                val current = pages.value
                val updated = current.map { state ->
                    if (state is OnboardingRegisterEmailUiState.SubmittingState) {
                        state.copy(
                            isSubmitting = false,
                        )
                    } else {
                        state
                    }
                }.toImmutableList()
            } while (!pages.compareAndSet(current, updated))
        }
    }



    // Loads the preview info and replaces the conversion page in the page list with the
    // built preview, or with the error state when no preview info is available.
    private suspend fun loadPreview(): Result<Unit> = runCatching {
        // getOrNull turns a failed fetch into null, so a use-case failure shows the Error page and
        // still returns a successful Result.
        val previewInfo = getPreviewInfoUseCase().getOrNull()
        val conversionPageState = if (previewInfo == null) {
            ConversionPageState.Error
        } else {
            val myTags = previewInfo.communities.map {
                Communities.Item(
                    imageUrl = it.photoUrl,
                    name = it.name,
                    category = it.communityType,
                )
            }.toImmutableList()
            // Unlike the other two groups, this group is never dropped, even when every item in it
            // is null.
            val pf1 = ProfileInfo.Group(
                title = TextResource.of(StringIds.profileGroupTitle1),
                items = listOfNotNull(
                    createTextItem(previewInfo.nickname, StringIds.nickname),
                    createLabeledItem(previewInfo.age, StringIds.age, StringIds.ageLabel),
                    createTextItem(previewInfo.address, StringIds.area),
                ).toImmutableList(),
            )
            // takeIf turns an empty group into null, and listOfNotNull later drops it from
            // ProfileInfo. For example, with only hobby and job set the group keeps two items, and
            // with all five null it is left out.
            val pf2 = ProfileInfo.Group(
                title = TextResource.of(StringIds.profileGroupTitle2),
                items = listOfNotNull(
                    previewInfo.holiday?.let {
                        createTextItem(it, StringIds.hobby)
                    },
                    previewInfo.job?.let {
                        createTextItem(it, StringIds.job)
                    },
                    previewInfo.bodyBuild?.let {
                        createTextItem(it, StringIds.bloodType)
                    },
                    previewInfo.height?.let {
                        createLabeledItem(it, StringIds.height, StringIds.heightLabel)
                    },
                    previewInfo.livingSituation?.let {
                        createTextItem(it, StringIds.hometown)
                    },
                ).toImmutableList(),
            ).takeIf { it.items.isNotEmpty() }
            // createChoiceItem is called whatever the choice groups hold; only its result decides
            // whether an item appears.
            val pf3 = ProfileInfo.Group(
                title = TextResource.of(StringIds.profileGroupTitle3),
                items = listOfNotNull(
                    createChoiceItem(previewInfo.personalities, StringIds.choiceGroups),
                    previewInfo.education?.let {
                        createTextItem(it, StringIds.education)
                    },
                    previewInfo.smoking?.let {
                        createTextItem(it, StringIds.smoking)
                    },
                    previewInfo.drinking?.let {
                        createTextItem(it, StringIds.drinking)
                    },
                    previewInfo.annualIncome?.let {
                        createTextItem(it, StringIds.marriage)
                    },
                    previewInfo.religion?.let {
                        createTextItem(it, StringIds.religion)
                    },
                ).toImmutableList(),
            ).takeIf { it.items.isNotEmpty() }

            val contents = buildList {
                // Each entry adds at most one section, in the order the repository returns them.
                // For example, [SelfIntroduction, MyTag] yields Introduction and then Communities,
                // and a repeated entry adds a repeated section. If this call throws, runCatching
                // returns a failure and pages is left unchanged.
                val viewingOrderSetting = profileViewingOrderRepository.fetchViewingOrder()
                viewingOrderSetting.forEach { type ->
                    when (type) {
                        ProfileViewingOrderSetting.MyTag -> add(Communities(value = myTags))
                        ProfileViewingOrderSetting.SelfIntroduction -> add(
                            Introduction(
                                value = previewInfo.introduction,
                            )
                        )
                        ProfileViewingOrderSetting.ProfileItems -> add(
                            ProfileInfo(
                                value = listOfNotNull(pf1, pf2, pf3).toImmutableList(),
                            )
                        )
                        // These settings add no section, so they leave no gap in the page order.
                        ProfileViewingOrderSetting.Impression,
                        ProfileViewingOrderSetting.ImportantValue -> Unit
                    }
                }
            }.toImmutableList()
            val gender = previewInfo.gender
            // The card's location is the residence area, as in the first profile group.
            val location = previewInfo.address
            val age = previewInfo.age
            val nickname = previewInfo.nickname
            val area = previewInfo.address
            ConversionPageState.PagingConversion(
                gender = gender,
                imageUrl = previewInfo.thumbnailUrl.orEmpty(),
                location = location,
                age = age,
                nickname = nickname,
                area = area,
                pages = contents,
            )
        }
        // Swap every conversion page for the new state, retrying until the update wins.
        do {
            // compareAndSet is checked against this snapshot, so if another writer changed pages
            // meanwhile, the map is redone from the fresh value. Pages that are not conversion
            // pages keep their positions.
            val current = pages.value
            val updated = current.map {
                if (it is ConversionPageState) conversionPageState else it
            }.toImmutableList()
        } while (!pages.compareAndSet(current, updated))
    }


    /**
     * Any `getOrThrow` failure ends the load as a failed Result. Pages already refreshed or
     * removed by then keep their new values. It returns success with no change when the gender
     * page already has items or the user cannot be reloaded.
     */
    private suspend fun loadProfileSelectionsIfNeeded(): Result<Unit> = runCatching {

        // Removes the first matching page; its position is taken once from the current pages.
        fun removeFirst(matches: (OnboardingItem) -> Boolean) {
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
        suspend fun refresh(transform: suspend (OnboardingItem) -> OnboardingItem) {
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
            ?.selections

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
                GenderItem(toListItems(onboardingUseCase.getJobSelectionItems(me.gender).getOrThrow()), null)
            } else {
                item
            }
        }

        // The region decides which pages are filled and which are dropped.
        when (environment.region) {
            Region.Japan -> {

                refresh { item ->
                    if (item is OnboardingHolidayUiState) {
                        OnboardingHolidayUiState(toListItems(onboardingUseCase.getHolidaySelectionItems().getOrThrow()), null)
                    } else {
                        item
                    }
                }

                refresh { item ->
                    if (item is OnboardingHolidayRoutineUiState) {
                        OnboardingHolidayRoutineUiState(toFlowItems(onboardingUseCase.getHolidayRoutineSelectionItems().getOrThrow()), null)
                    } else {
                        item
                    }
                }

                refresh { item ->
                    if (item is ConsentItem) {
                        ConsentItem(toListItems(onboardingUseCase.getLodgerSelectionItems().getOrThrow()), null)
                    } else {
                        item
                    }
                }

                // Japan always drops the alcohol page, whatever the user's age.
                removeFirst { it is AlcoholItem }

                // The smoking page is kept and filled only when the user is of legal drinking and
                // smoking age for the region.
                if (me.isDrinkAndSmokeLegalAge(environment.region)) {
                    refresh { item ->
                        if (item is ProfileSelection2) {
                            ProfileSelection2(toListItems(onboardingUseCase.getSmokingSelectionItems().getOrThrow()), null)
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
                if (me.isDrinkAndSmokeLegalAge(environment.region)) {

                    refresh { item ->
                        if (item is AlcoholItem) {
                            AlcoholItem(toListItems(onboardingUseCase.getDrinkingSelectionItems().getOrThrow()), null)
                        } else {
                            item
                        }
                    }

                    refresh { item ->
                        if (item is ProfileSelection2) {
                            ProfileSelection2(toListItems(onboardingUseCase.getSmokingSelectionItems().getOrThrow()), null)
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
                        OnboardingReligionUiState(toListItems(onboardingUseCase.getReligionSelectionItems().getOrThrow()), null)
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
                PersonalitySelection(toFlowItems(onboardingUseCase.getPersonalitySelectionItems().getOrThrow()), null)
            } else {
                item
            }
        }

        refresh { item ->
            if (item is OnboardingBodyBuildUiState) {
                OnboardingBodyBuildUiState(toListItems(onboardingUseCase.getBodyBuildSelectionItems().getOrThrow()), null)
            } else {
                item
            }
        }

        refresh { item ->
            if (item is OnboardingEducationUiState) {
                OnboardingEducationUiState(toListItems(onboardingUseCase.getEducationSelectionItems().getOrThrow()), null)
            } else {
                item
            }
        }

        refresh { item ->
            if (item is OnboardingAnnualIncomeUiState) {
                OnboardingAnnualIncomeUiState(toListItems(onboardingUseCase.getAnnualIncomeSelectionItems().getOrThrow()), null)
            } else {
                item
            }
        }
    }


    /**
     * Returns success without touching pages when no RegSurveyPage exists; any throw inside
     * becomes Result.failure.
     */
    private suspend fun loadRegSurveyIfNeeded(): Result<Unit> {
        try {
            when (environment.region) {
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
                                surveyId = survey.id,
                                question = survey.title,
                                selections = toListItems(survey.options),
                                selected = null,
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
        when (environment.region) {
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
                        countryId = countryUiState.id,
                        countryName = countryUiState.name,
                        states =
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
                    .selected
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
    private fun handlePageAction(page: OnboardingItem) {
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
                is ConversionPageState -> TutorialId.TUTORIAL_ID_ALL_TUTORIAL_COMPLETION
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


    val isLoading2 = isLoading.asLiveData()

    val pages2 = pages.asLiveData()

    /**
     * The only assignment here resets it to false, after a profile submission succeeds.
     */
    private var initialized = false

    /**
     * [submitProfiles]
     *
     * @return [Result] of [Unit]
     */
    private suspend fun submitProfiles(): Result<Unit> = runCatching {
        // Each field comes from the first page of the matching type and, for most fields, only the
        // first selected value; a missing page or an empty selection gives null.
        val sex = pages.value
            .filterIsInstance<GenderItem>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val marry = pages.value
            .filterIsInstance<OnboardingHolidayUiState>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val emailNotification = pages.value
            .filterIsInstance<ConsentItem>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val height = pages.value
            .filterIsInstance<OnboardingHeightUiState>()
            .firstOrNull()
            ?.inputted
        val physique = pages.value
            .filterIsInstance<OnboardingBodyBuildUiState>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val drink = pages.value
            .filterIsInstance<AlcoholItem>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val smoke = pages.value
            .filterIsInstance<ProfileSelection2>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        // Unlike the single-choice fields, faith passes the whole selected collection, as
        // personality does below.
        val faith = pages.value
            .filterIsInstance<OnboardingReligionUiState>()
            .firstOrNull()
            ?.selected
        val salary = pages.value
            .filterIsInstance<OnboardingAnnualIncomeUiState>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val schoolBackground = pages.value
            .filterIsInstance<OnboardingEducationUiState>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val personality = pages.value
            .filterIsInstance<PersonalitySelection>()
            .firstOrNull()
            ?.selected
        // getOrThrow turns a failed update into an exception that runCatching catches, so the flag
        // reset and the conversion event below happen only after the update succeeds.
        onboardingRepository.updateProfile(
            jobsId = sex,
            annualHolidaysId = marry,
            lodgersId = emailNotification,
            height = height,
            bodyBuildId = physique,
            drinkingFrequenciesId = drink,
            smokingFrequenciesId = smoke,
            religionsId = faith,
            annualIncomesId = salary,
            educationsId = schoolBackground,
            tagIds = personality,
        ).getOrThrow()
        initialized = false
        analyticsService.onEvent(Event.Conversion.CompletedProfileOnboarding)
    }

    /**
     * [submitRegSurveys]
     *
     * @return [Result] of [Unit]
     */
    private suspend fun submitRegSurveys(): Result<Unit> = runCatching {
        // One answer is posted per survey page, in page order.
        val regSurveys = pages.value.filterIsInstance<RegSurveyUiState>()
        regSurveys.forEach { regSurvey ->
            surveyRepository.postAnswer(
                surveyId = regSurvey.surveyId.toInt(),
                answers = regSurvey.selected.orEmpty().map { s -> s.toInt() },
            )
        }
    }

    /**
     * Sets isSelected on every option whose id equals item.id, across all Content pages, and
     * passes pages of other types through unchanged. For example, with options 1, 2, 3 and item id
     * 2 selected true, only option 2 is copied with isSelected = true; options sharing an id all
     * change together.
     */
    private fun updateSelection(
        item: OptionGroup.Option,
        selected: Boolean,
    ) {
        // Retry until the pages are swapped without a concurrent change in between
        do {
            // Each attempt rebuilds from a fresh read of pages, so a retry works on the latest
            // list rather than a stale one.
            val oldPages = pages.value
            val newPages = oldPages.map { page ->
                when (page) {
                    is OptionPageUiState.Content -> {
                        val group = page.group
                        // Options are added back in their original order, so the group keeps its
                        // ordering.
                        val builder = CollectionUtils.emptyImmutableList<OptionGroup.Option>().builder()
                        page.group.options.forEach { option ->
                            builder.add(
                                if (option.id == item.id) {
                                    option.copy(isSelected = selected)
                                } else {
                                    option
                                },
                            )
                        }
                        page.copy(group = group.copy(options = builder.build()))
                    }
                    else -> {
                        page
                    }
                }
            }
        } while (!pages.compareAndSet(oldPages, CollectionUtils.toImmutableList(newPages)))
    }

    private fun createChoiceItem(
        items: List<PreviewGroup>,
        name: Int,
    ): GroupItem.Multiple {
        // Builds a summary row whose label comes from the name resource id and whose entries are
        // the preview groups' values, in the order given.
        return GroupItem.Multiple(
            label = TextResource.ofResourceId(name),
            values = CollectionUtils.toImmutableList(
                items.map { item -> item.personality },
            ),
        )
    }

    private fun createLabeledItem(
        value: Int,
        name: Int,
        format: Int,
    ): GroupItem.Single {
        // The label comes from the name resource, and the value is the format resource filled with
        // the integer; for example, 170 is passed as the single format argument.
        return GroupItem.Single(
            label = TextResource.ofResourceId(name),
            value = TextResource.of(format, value),
        )
    }

    private fun createTextItem(
        text: String,
        name: Int,
    ): GroupItem.Single {
        // Uses the same row shape as createLabeledItem, but shows the raw text without any
        // formatting.
        return GroupItem.Single(
            label = TextResource.ofResourceId(name),
            value = TextResource.ofText(text),
        )
    }

    /**
     * Maps each option's id and name to a flow item and keeps the input order; toListItems below
     * does the same mapping for list items.
     */
    private fun toFlowItems(
        options: List<OnboardingOption>,
    ): ImmutableList2<OnboardingSelectionFlowItemUiState> {
        return CollectionUtils.toImmutableList(
            options.map { option ->
                OnboardingSelectionFlowItemUiState(id = option.id, name = option.title)
            },
        )
    }

    private fun toListItems(
        options: List<OnboardingOption>,
    ): ImmutableList2<OnboardingSelectionListItemUiState> {
        return CollectionUtils.toImmutableList(
            options.map { option ->
                OnboardingSelectionListItemUiState(id = option.id, name = option.title)
            },
        )
    }


    /**
     * Toggles one community in the CommunitySelection page's selected list, which is capped at 10
     * entries.
     */
    fun selectCommunity(selected: OnboardingCommunitySelectionItemUiState) {
        /**
         * Ignores taps while isLoading is set, so the list can't change during
         * loadCommunityMembers below.
         */
        if (isLoading.value) return
        if (uiState.value.currentItem() !is TabsUiState.IdealState) return
        getViewModelCoroutineScope(this).launch {
            // Both flags are set inside the map lambda and read only after pages has been
            // replaced.
            var changed = false
            var limitExceeded = false
            pages.value = pages.value.map { page ->
                if (page is TabsUiState.IdealState) {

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
                analyticsService.onEvent(Event.Action.OnboardingAction.JoinCommunity(selected.title, selected.categoryId, selected.isCampaign))
            }
        }
    }

    /**
     * Single choice: tapping the selected id clears selectedIds to null, and any other id replaces
     * it with a one-item list.
     */
    fun selectDrinking(selected: Long) {
        if (isLoading.value) return
        if (uiState.value.currentItem() !is AlcoholItem) return
        getViewModelCoroutineScope(this).launch {
            var changed = false
            pages.value = pages.value.map { page ->
                when (page) {
                    is AlcoholItem -> {
                        page.selected
                            ?.takeIf { it.contains(selected) }
                            ?.let { page.copy(selected = null) }
                            ?: run {
                                changed = true
                                page.copy(
                                    selected = persistentListOf(selected)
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

            submitOnboardingProgress(TutorialId.PROF_DRINKING)

            advancePageIndex(pageIndex)
            isLoading.value = false
            analyticsService.onEvent(Event.Action.OnboardingAction.InputDrinking)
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
                                        is OnboardingRegisterEmailUiState.ErrorState -> {
                                            state.copy(
                                                profileDetails = state.profileDetails.copy(emailAddress = inputText)
                                            ) as OnboardingRegisterEmailUiState.OptIn
                                        }
                                        else -> state
                                    }
                                }
                                else -> it
                            }
                        }.toPersistentList()

                        // Expects pages to contain the opt-in page (ErrorState; every e-mail page is
                        // an OptIn); if there is none, takeIf yields null and the !! throws.
                        pageIndex.value = pages.value.indexOfFirst { it is OnboardingRegisterEmailUiState.ErrorState }
                            .takeIf { it >= 0 }!!
                    }
                }
                .onFailure {
                    // EmailErrorBehavior.from maps the failure to one of the two behaviours
                    // handled below.
                    when (EmailErrorBehavior.fromThrowable(it)) {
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



  fun onSelectEducation(selected: Long) {
    // 処理中はタップを受け付けない
    if (isLoading.value) return
    val uiState = uiState.value.currentItem()
    if (uiState !is OnboardingEducationUiState) return

    viewModelCoroutineScope.launch {
      // ProfEducationの選択状態を更新
      var isAnyIdSelected = false
      // The new list is built from one snapshot. If pages was replaced in the meantime,
      // compareAndSet fails and the map runs again on the fresh list.
      do {
        val items = pages.value
        val updatedItems =
          items
            .map {
              when (it) {
                is OnboardingEducationUiState -> {
                  // 同じ値がすでに選択してある場合はnullを設定する
                  if (it.selected?.contains(selected) == true) {
                    // Tapping the id that is already selected clears the selection and leaves
                    // isAnyIdSelected false. For example, with [3] selected a tap on 3 gives null,
                    // while a tap on 5 gives [5] and moves on.
                    it.withSelected(null)
                  } else {
                    isAnyIdSelected = true
                    it.withSelected(persistentListOf(selected))
                  }
                }

                else -> it
              }
            }
            .toImmutableList()
      } while (!pages.compareAndSet(items, updatedItems))

      // A deselect keeps the user on this step with no tutorial, index change or analytics event.
      if (!isAnyIdSelected) return@launch

      // This sets isLoading to true whatever it held before. The loop only repeats if the value
      // changed between the read and compareAndSet.
      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, true))
      // Taps stay blocked during this 300 ms pause before the step changes.
      delay(300)
      submitOnboardingProgress(TutorialId.PROF_EDUCATION)
      advancePageIndex(pageIndex)

      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, false))
      analyticsService.onEvent(Event.Action.OnboardingAction.InputEducation)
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
    if (uiState !is GenderPageState) return

    viewModelCoroutineScope.launch {
      // Unlike the other selectors, this one sets isLoading before updating the list, so taps are
      // blocked from the start.
      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, true))
      do {
        val items = pages.value
        val updatedItems =
          items
            .map {
              when (it) {
                is GenderPageState ->
                  it.withGender(rawSelect)
                else -> it
              }
            }
            .toImmutableList()
      } while (!pages.compareAndSet(items, updatedItems))

      delay(300)
      advancePageIndex(pageIndex)

      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, false))
      analyticsService.onEvent(Event.Action.OnboardingAction.InputGender)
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
        val items = pages.value
        val updatedItems =
          items
            .map { uiState ->
              when (uiState) {
                is OnboardingHolidayUiState -> {
                  // 同じ値がすでに選択してある場合はnullを設定する

                  if (uiState.selected?.contains(selected) == true) {
                    uiState.withSelected(null)
                  } else {
                    isAnyIdSelected = true
                    uiState.withSelected(persistentListOf(selected))
                  }
                }
                else -> uiState
              }
            }
            .toImmutableList()
      } while (!pages.compareAndSet(items, updatedItems))

      if (!isAnyIdSelected) return@launch

      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, true))
      delay(300)
      submitOnboardingProgress(TutorialId.PROF_HOLIDAY)

      advancePageIndex(pageIndex)

      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, false))
      analyticsService.onEvent(Event.Action.OnboardingAction.InputHoliday)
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
        val items = pages.value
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
                      it.copy(selected = currentSelected.toPersistentList().remove(selected))
                    } else {
                      it
                    }
                  } else {
                    // With fewer than two ids, the tap toggles the id. An added id is merged in
                    // and sorted so the stored order does not depend on tap order.
                    val selectedIds = (currentSelected ?: emptyList()).toPersistentList()
                    val newSelected =
                      if (selectedIds.contains(selected)) {
                        selectedIds.remove(selected)
                      } else {
                        isInputChanged = true
                        (currentSelected?.toPersistentList()?.add(selected) ?: listOf(selected)).sorted().toImmutableList()
                      }
                    // Only an add can reach size two here, so a removal never counts as completing
                    // the step.
                    if (newSelected.size == 2) {
                      isSelectionCompleted = true
                    }
                    it.copy(selected = newSelected)
                  }
                }
                else -> it
              }
            }
            .toImmutableList()
      } while (!pages.compareAndSet(items, updatedItems))

      // The tutorial and index update run only when this tap picked the second id.
      if (isSelectionCompleted) {
        // 2つ選択し終えた場合
        do {
          val loading = isLoading.value
        } while (!isLoading.compareAndSet(loading, true))
        delay(300)
        submitOnboardingProgress(TutorialId.PROF_HOLIDAY_ROUTINE)

        advancePageIndex(pageIndex)

        do {
          val loading = isLoading.value
        } while (!isLoading.compareAndSet(loading, false))
      }
      // Only additions are tracked. Removals send no event.
      if (isInputChanged) {
        analyticsService.onEvent(Event.Action.OnboardingAction.InputWaysToSpendHoliday)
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
        pages.value.filterIsInstance<OnboardingHolidayRoutineUiState>().firstOrNull()
      val ids = holidays?.observeIds() ?: listOf()
      onboardingRepository.putGeneratedIntroduction(
        tokens = ids,
        introductionId = introductionId,
      )
      // The step changes only when loadSettings succeeds with a non-null value. On failure the
      // user stays on this step, and isLoading is still cleared below.
      if (loadPreview().getOrNull() != null) {
        advancePageIndex(pageIndex)
      }

      // unblock tap
      do {
        val loading = isLoading.value
      } while (!isLoading.compareAndSet(loading, false))

      // The sample is looked up by identifier. If none matches, no event is sent. Otherwise the
      // event carries the character count of its body.
      val introductionBody =
        pages.value.filterIsInstance<OnboardingSelectIntroductionUiState>().firstOrNull()
          ?.samples
          ?.firstOrNull { it.id == introductionId }
      if (introductionBody != null) {
        analyticsService.onEvent(Event.Action.OnboardingAction.SelectIntroduction(
            id = introductionBody.id,
            length = CharacterCounter.countCharacters(introductionBody.body),
          )
        )
      }
    }
  }


    /**
     * Toggles a single job choice. With selections [7], picking 7 clears them to null and stops.
     * With null or [3], picking 7 gives [7] and moves the flow on.
     */
    fun onSelectJob(selected: Long) {
        if (isLoading.value == true) return

        if (uiState.value.currentItem() !is GenderItem) return
        viewModelScope.launch {
            // Becomes true only when this pick adds a selection rather than clearing one, and it
            // decides whether the flow moves on.
            var selectEnable = false

            // Retries until no concurrent update got in between.
            with(pages) {
                do {
                    val list = value
                    val updated = list.map {
                        if (it is GenderItem) {
                            // Null selections count as not containing the pick, so the first pick
                            // on an empty page is always a selection.
                            if (it.selected?.contains(selected) ?: false) {
                                it.copy(selected = null)
                            } else {
                                selectEnable = true
                                it.copy(selected = persistentListOf(selected))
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
            with(isLoading) {
                do {
                    val current = value
                } while (!compareAndSet(current, true))
            }
            delay(DELAY_INPUT_MILLISECOND)

            submitOnboardingProgress(TutorialId.PROF_JOB)

            // The index is updated only after the tutorial step has returned.
            advancePageIndex(pageIndex)

            // The flag is lowered even after the move, which opens the guards for the next page.
            with(isLoading) {
                do {
                    val current = value
                } while (!compareAndSet(current, false))
            }
            // Sent only for a pick that added a selection.
            analyticsService.onEvent(Event.Action.OnboardingAction.InputJob)
        }
    }

    /**
     * Follows the same toggle-then-advance sequence as the job handler, working on the lodger page
     * and its own tutorial and event.
     */
    fun onSelectLodger(selected: Long) {
        if (isLoading.value == true) return

        if (uiState.value.currentItem() !is ConsentItem) return
        viewModelScope.launch {
            var selectEnable = false

            // Retries until no concurrent update got in between.
            with(pages) {
                do {
                    val list = value
                    val updated = list.map {
                        if (it is ConsentItem) {
                            if (it.selected?.contains(selected) ?: false) {
                                it.copy(selected = null)
                            } else {
                                selectEnable = true
                                it.copy(selected = persistentListOf(selected))
                            }
                        } else {
                            it
                        }
                    }.toImmutableList()
                } while (!compareAndSet(list, updated))
            }

            if (!selectEnable) return@launch

            with(isLoading) {
                do {
                    val current = value
                } while (!compareAndSet(current, true))
            }
            delay(DELAY_INPUT_MILLISECOND)

            submitOnboardingProgress(TutorialId.PROF_LODGER)

            advancePageIndex(pageIndex)

            with(isLoading) {
                do {
                    val current = value
                } while (!compareAndSet(current, false))
            }
            analyticsService.onEvent(Event.Action.OnboardingAction.InputLodger)
        }
    }

    /**
     * Allows up to three personality picks and moves on only when a pick brings the count to
     * exactly three.
     */
    fun onSelectPersonality(selected: Long) {
        if (isLoading.value == true) return

        if (uiState.value.currentItem() !is PersonalitySelection) return
        viewModelScope.launch {
            // Set only in the non-full branch, when the new list has a size of three.
            var finishedSelect = false
            var selectEnable = false

            // Retries until no concurrent update got in between.
            with(pages) {
                do {
                    val list = value
                    val updated = list.map {
                        if (it is PersonalitySelection) {
                            when {
                                // With three picks made only a deselection is taken.
                                (it.selected?.size == 3) -> {
                                    // From [1,4,9], picking 4 gives [1,9] and does not move on. A
                                    // fourth, new pick is ignored and returns the page unchanged.
                                    if (it.selected?.contains(selected) ?: false) {
                                        it.copy(selected = it.selected?.toPersistentList()?.remove(selected))
                                    }
                                    else it
                                }
                                else -> {
                                    // Null selections start from an empty list, so picking 5 on a
                                    // fresh page gives [5].
                                    val current = (it.selected ?: emptyList()).toPersistentList()
                                    val newSelected = if (current.contains(selected)) {
                                        current.remove(selected)
                                    } else {
                                        selectEnable = true
                                        // For example [1,4] with a pick of 9 gives [1,4,9]. Its
                                        // size is three, so finishedSelect is set.
                                        (it.selected?.toPersistentList()?.add(selected) ?: listOf(selected)).distinct().toImmutableList()
                                    }
                                    if (newSelected.size == 3) { finishedSelect = true }
                                    it.copy(selected = newSelected)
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
                with(isLoading) {
                    do {
                        val current = value
                    } while (!compareAndSet(current, true))
                }
                delay(DELAY_INPUT_MILLISECOND)

                submitOnboardingProgress(TutorialId.PROF_PERSONALITY)

                advancePageIndex(pageIndex)

                with(isLoading) {
                    do {
                        val current = value
                    } while (!compareAndSet(current, false))
                }
            }

            // Tracking happens for every added pick, including the first and second, and not only
            // for the one that finishes the page.
            if (selectEnable) {
                analyticsService.onEvent(Event.Action.OnboardingAction.InputPersonality)
            }
        }
    }

    /**
     * Religion holds a single nullable value instead of a list, but it is toggled in the same way
     * as job.
     */
    fun onSelectReligion(selected: Long) {
        if (isLoading.value == true) return

        if (uiState.value.currentItem() !is OnboardingReligionUiState) return
        viewModelScope.launch {
            var selectEnable = false

            // Retries until no concurrent update got in between.
            with(pages) {
                do {
                    val list = value
                    val updated = list.map {
                        if (it is OnboardingReligionUiState) {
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

            with(isLoading) {
                do {
                    val current = value
                } while (!compareAndSet(current, true))
            }
            delay(DELAY_INPUT_MILLISECOND)

            submitOnboardingProgress(TutorialId.PROF_RELIGION)

            advancePageIndex(pageIndex)

            with(isLoading) {
                do {
                    val current = value
                } while (!compareAndSet(current, false))
            }
            analyticsService.onEvent(Event.Action.OnboardingAction.InputReligion)
        }
    }

    /**
     * Residence has no toggle or tutorial. Every call overwrites both ids and always moves the
     * flow on.
     */
    fun onSelectResidence(rawSelectCountryId: Long, rawSelectStateId: Long) {
        if (isLoading.value == true) return

        if (uiState.value.currentItem() !is OnboardingResidenceUiState) return
        viewModelScope.launch {
            // Unlike the other handlers, the flag is raised before the state update, since the
            // move always follows.
            with(isLoading) {
                do {
                    val current = value
                } while (!compareAndSet(current, true))
            }

            // Retries until no concurrent update got in between.
            with(pages) {
                do {
                    val list = value
                    val updated = list.map {
                        if (it is OnboardingResidenceUiState) {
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

            advancePageIndex(pageIndex)

            with(isLoading) {
                do {
                    val current = value
                } while (!compareAndSet(current, false))
            }
            // Tracked after every residence selection, because this handler has no deselection
            // path.
            analyticsService.onEvent(Event.Action.OnboardingAction.InputResidence)
        }
    }


    /**
     * Toggles a single choice on the ProfileSelection2 pages. For example, with selectedIds [2], tapping
     * 2 clears the selection to null and stays on the page, while tapping 3 stores [3] and
     * advances after 300 ms.
     */
    fun onSelectSmoking(selected: Long) {
        if (isLoading.value) return
        // Taps arriving while another page is current are ignored.
        if (uiState.value.currentItem() !is ProfileSelection2) return
        getViewModelCoroutineScope(this).launch {
            // Set to true only when some ProfileSelection2 receives a new selection. This decides below
            // whether the flow advances.
            var isFabEnable = false
            // If another writer replaced pages between the read and the write, compareAndSet fails
            // and the map is recomputed from the fresh list.
            do {
                val current = pages.value
                val next = current.map {
                    if (it is ProfileSelection2) {
                        val selectedIds = it.selected
                        if (selectedIds != null && selectedIds.contains(selected)) {
                            it.withSelected(null)
                        } else {
                            isFabEnable = true
                            it.withSelected(persistentListOf(selected))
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
            submitOnboardingProgress(TutorialId.PROF_SMOKING)
            advancePageIndex(pageIndex)

            // Cleared only after the index update, so a tap cannot land mid-transition.
            do {
                val loading = isLoading.value
            } while (!isLoading.compareAndSet(loading, false))

            analyticsService.onEvent(Event.Action.OnboardingAction.InputSmoking)
        }
    }

    /**
     * Stores selectedFrontId as the only answer for the RegSurveyUiState whose surveyId equals
     * questionFrontId, then advances after 300 ms. Unlike smoking, a repeated tap keeps the answer
     * instead of clearing it, and loading is raised before the pages change.
     */
    fun onSelectSurvey(questionFrontId: Long, selectedFrontId: Long) {
        if (isLoading.value) return
        // Captured at tap time, so hasFollowUp below reflects the page that was current when the
        // user answered.
        val page = uiState.value.currentItem() as? RegSurveyUiState ?: return
        getViewModelCoroutineScope(this).launch {
            do {
                val loading = isLoading.value
            } while (!isLoading.compareAndSet(loading, true))
            do {
                val current = pages.value
                val next = current.map { state ->
                    if (state is RegSurveyUiState && state.surveyId == questionFrontId) {
                        state.copy(selected = persistentListOf(selectedFrontId))
                    } else {
                        state
                    }
                }.toImmutableList()
            } while (!pages.compareAndSet(current, next))

            delay(300L)
            if (page.isLastPage) {
                // Started in its own launch, so the updateSelectedIndex call and the loading reset
                // below do not wait on the profile lookup.
                getViewModelCoroutineScope(this@OnboardingViewModel).launch {
                    openMainImageGuide()
                }
            }
            advancePageIndex(pageIndex)

            do {
                val loading = isLoading.value
            } while (!isLoading.compareAndSet(loading, false))

            analyticsService.onEvent(Event.Action.OnboardingAction.InputSurvey)
        }
    }

    /**
     * Copies the email from the first EmailForm page into emailState.input, using an empty string
     * when there is no such page. On opt-out it writes that input into the OptIn pages and jumps
     * to the first OptIn page; on opt-in it sends the email instead.
     */
    fun onOptInChanged(isOptIn: Boolean) {
        val email = pages.value.firstNotNullOfOrNull { it as? OnboardingRegisterEmailUiState.SubmittingState }?.email.orEmpty()
        do {
            val state = emailState.value
        } while (!emailState.compareAndSet(state, state.copy(email = email)))

        if (!isOptIn) {
            val inputEmail = emailState.value.email
            do {
                val current = pages.value
                val next = current.map { page ->
                    when {
                        page !is OnboardingRegisterEmailUiState.OptIn -> page
                        page is OnboardingRegisterEmailUiState.SubmittingState ->
                            page.copy(email = inputEmail) as OnboardingRegisterEmailUiState.OptIn
                        page is OnboardingRegisterEmailUiState.FailedState ->
                            page.withEmail(inputEmail) as OnboardingRegisterEmailUiState.OptIn
                        page is OnboardingRegisterEmailUiState.ErrorState -> {
                            val profile = page.profileDetails.copy(emailAddress = inputEmail)
                            page.copy(profileDetails = profile) as OnboardingRegisterEmailUiState.OptIn
                        }

                        else -> page
                    }
                }.toImmutableList()
            } while (!pages.compareAndSet(current, next))
            do {
                val index = pageIndex.value
                // takeIf turns the -1 returned for "not found" into null, so the !! throws when no
                // OptIn page exists.
                val optInIndex = pages.value.indexOfFirst { it is OnboardingRegisterEmailUiState.OptIn }.takeIf { it >= 0 }!!
            } while (!pageIndex.compareAndSet(index, optInIndex))
        } else {
            sendEmail()
        }

        // Reported for both opt-in and opt-out.
        analyticsService.onEvent(Event.Action.OnboardingAction.InputEmail)
    }


    /**
     * Emits the guide only when the current user and their gender are available. Otherwise it
     * returns silently without emitting anything.
     */
    fun openMainImageGuide() {
        getViewModelCoroutineScope(this).launch {
            val gender = userRepository.getMe().getOrNull()?.gender ?: return@launch
            dialogEvents.emit(ShowPhotoHelp(gender = gender))
        }
    }


    /**
     * Follows the same rule as openMainImageGuide: there is no event when the gender lookup yields
     * nothing.
     */
    fun openMainImageSelectSource() {
        getViewModelCoroutineScope(this).launch {
            val gender = userRepository.getMe().getOrNull()?.gender ?: return@launch
            dialogEvents.emit(NavigateToGender(gender))
        }
    }

    fun openPrivacyPolicy() {
        getViewModelCoroutineScope(this).launch {
            dialogEvents.emit(OpenPrivacyPolicy)
        }
    }

    fun openTermsOfUse() {
        getViewModelCoroutineScope(this).launch {
            dialogEvents.emit(OpenServiceTerms)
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
            analyticsService.onEvent(Event.Action.OnboardingAction.ConfirmProfilePreview)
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
        analyticsService.onEvent(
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
                it as? ConversionPageState.PagingConversion
            }

            // The first Introduction item's value is used, and an empty string when there is no
            // conversion page or no such item.
            val introduction = profilesPageState
                ?.pages
                ?.filterIsInstance<Introduction>()
                ?.firstOrNull()
                ?.value ?: ""

            dialogEvents.emit(
                NavigateToPage(
                    introduction,
                )
            )

            // Sent after the dialog event has been emitted, inside the same coroutine.
            analyticsService.onEvent(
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
                        page.copy(email = text)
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
                                state.copy(email = emailInput)
                            }

                            is OnboardingRegisterEmailUiState.FailedState -> {
                                state.copy(email = emailInput)
                            }

                            is OnboardingRegisterEmailUiState.ErrorState -> {
                                state.copy(
                                    profileDetails = state.profileDetails.copy(emailAddress = emailInput)
                                )
                            }

                            else -> state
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

        if (uiState.value.currentItem() !is OnboardingBirthDateUiState) {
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
                                title = TextResource.ofResourceId(StringResources2.birthDateErrorTitle),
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

                    advancePageIndex(pageIndex)

                    do {
                        val current = isLoading.value
                    } while (!isLoading.compareAndSet(current, false))

                    // The InputBirthday event is sent only on this accepted path, after isLoading
                    // has been cleared.
                    analyticsService.onEvent(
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
     * Builds the new introduction state with copyWithText and validates that same state, so
     * isValidLength always matches the stored text in a single update.
     */
    fun onInputIntroduction(introduction: String) {
        do {
            val current = pages.value
            val updated = current.map {
                if (it is OnboardingInputIntroductionUiState) {
                    val composableState = it.introduction.copyWithText(newText = introduction)
                    it.copy(
                        introduction = composableState,
                        validation = introductionCounter.validate(composableState)
                    )
                } else {
                    it
                }
            }.toImmutableList()
        } while (!pages.compareAndSet(current, updated))
    }


    // メイン画像が選択された場合に状態を更新しサーバーへアップロードする
    fun onInputMainImageUri(
        localMainImageUri: Uri,
    ) {
        // すでにローディングしている場合は弾く
        if (isLoading.value) return

        // currentStateがメインイメージアップロードでない場合は弾く
        if (uiState.value.currentItem() !is OnboardingMainImageUploadUiState) return

        // The guards above run before launch, and only the Uri string update, upload and tracking
        // happen inside the coroutine.
        getViewModelCoroutineScope().launch {
            // ローディングを開始
            isLoading.update { true }

            // ローカルのイメージのuriを状態に詰める
            pages.update { list ->
                list.map { state ->
                    if (state is OnboardingMainImageUploadUiState) {
                        // The Uri is stored as its string form, and every other page entry is
                        // returned unchanged.
                        state.copy(localMainImageUri = localMainImageUri.toString())
                    } else {
                        state
                    }
                }.toImmutableList()
            }

            // サーバーへイメージをアップロード (失敗した場合は結果を無視する)
            profileImageApi.updateCoverFromUri(localMainImageUri)
                .getOrNull()?.also { me -> onboardingUseCase.prefetchPreviewProfileImage(me) }

            // 選択中のページのインデックスを更新
            advancePageIndex(pageIndex)

            // ローディングを終了
            isLoading.update { false }

            // 計測タグの送信
            analyticsService.onEvent(Event.Action.OnboardingAction.AddProfileImage)
        }
    }

    // ニックネームの変更をパースし更新する
    fun onInputNickname(rawInput: String) {
        // ニックネーム入力でない場合は弾く
        if (uiState.value.currentItem() !is OnboardingNicknameUiState) return

        // 最新のニックネームの状態へ
        val validation = emailInputParser.parse(rawInput)
        // Each nickname entry is rebuilt from the parse result: nickname takes the inputted text,
        // and each flag is true only when the result is that NicknameValidation subtype.
        pages.update { states ->
            states.map { state ->
                if (state is OnboardingNicknameUiState) {
                    OnboardingNicknameUiState(
                        inputted = validation.inputted,
                        isValid = validation is NicknameValidation.Valid,
                        isTooLong = validation is NicknameValidation.TooLong
                    )
                } else {
                    state
                }
            }.toImmutableList()
        }
    }

    // ２段階認証のpinCode入力時良いように表示を制御する
    fun onInputPinCodeCompleted(pinCode: String) {
        getViewModelCoroutineScope().launch {
            // ローディングを開始
            isLoading.update { true }

            // Every LoadingState entry gets copyWith(false) while the request runs, and the
            // failure branch below sets it back with copyWith(true).
            pages.update { states ->
                states.map { state ->
                    if (state is OnboardingRegisterEmailUiState.LoadingState) {
                        state.copyWith(false)
                    } else {
                        state
                    }
                }.toImmutableList()
            }

            val inputState = emailState.value
            // The entered pinCode is passed together with the pinCode held in emailState at this
            // moment. Success goes to showError, and failure restores the page state and picks a
            // dialog.
            authRepository.verifyChallenge(pinCode, inputState.challengeToken.orEmpty())
                .onSuccess { updateAccessToken(it) }
                .onFailure { e ->
                    isLoading.update { false }
                    pages.update { states ->
                        states.map { state ->
                            if (state is OnboardingRegisterEmailUiState.LoadingState) {
                                state.copyWith(true)
                            } else {
                                state
                            }
                        }.toImmutableList()
                    }
                    // An invalid code shows a general error with the invalid PIN text, while
                    // expiry and the attempt limit show the PIN dialog as EXPIRED or LOCKED.
                    when (AuthorizeErrorBehavior.fromThrowable(e)) {
                        AuthorizeErrorBehavior.ShowInputValidCodeError -> dialogEvents.emit(
                            OpenErrorEvent(
                                ErrorType.General(TextResource.ofResourceId(StringResources2.error_invalid_pin_code))
                            )
                        )
                        AuthorizeErrorBehavior.ShowPinCodeExpiredError -> dialogEvents.emit(
                            ShowPinCodeError(
                                type = ConfirmPinCodeErrorDialog.Type.EXPIRED
                            )
                        )
                        // No dialog is shown for the issue limit; only the loading flag and page
                        // state above are reset.
                        AuthorizeErrorBehavior.ShowPinCodeIssueLimitError -> Unit
                        AuthorizeErrorBehavior.ShowPinCodeAttemptLimitError -> dialogEvents.emit(
                            ShowPinCodeError(
                                type = ConfirmPinCodeErrorDialog.Type.LOCKED
                            )
                        )
                        // Rollback also emits nothing. Tracking below still runs for every
                        // outcome.
                        AuthorizeErrorBehavior.Rollback -> Unit
                    }
                }

            // 計測タグの送信
            analyticsService.onEvent(Event.Action.OnboardingAction.InputVerificationCode)
        }
    }

    // お問い合わせがクリックされた場合
    fun onInquiryClicked() {
        getViewModelCoroutineScope().launch {
            // The event goes out through dialogEvents, the same path the PIN errors use, and the
            // call returns at once.
            dialogEvents.emit(InquiryClicked)
        }
    }

    /**
     * Copies the latest email into the register-email failure pages and then selects the first
     * such page.
     */
    fun updateRegisterEmail() {
        // The email is read once before the update, so every matching entry gets the same address.
        val emailAddress = emailState.value.email
        // 最新のメールアドレス状態を更新
        // error stateのprofileのemailアドレスも更新
        pages.update { states ->
            states.map { state ->
                if (state is OnboardingRegisterEmailUiState.OptIn) {
                    // This only runs for entries already known to be Failed, and the result is
                    // cast back to Failed so the list keeps its element type.
                    when (state) {
                        is OnboardingRegisterEmailUiState.SubmittingState -> {
                            state.copy(email = emailAddress)
                        }
                        is OnboardingRegisterEmailUiState.FailedState -> {
                            state.withEmail(emailAddress)
                        }
                        is OnboardingRegisterEmailUiState.ErrorState -> {
                            // ErrorState holds the email inside its profile, so the profile is
                            // copied with the new address.
                            state.copy(profileDetails = state.profileDetails.copy(emailAddress = emailAddress))
                        }
                        else -> state
                    } as OnboardingRegisterEmailUiState.OptIn
                } else {
                    state
                }
            }.toImmutableList()
        }

        // Failed状態のページを選択する
        pageIndex.update {
            // At least one Failed entry must exist after the update, because -1 becomes null
            // through takeIf and !! then throws.
            pages.value.indexOfFirst { state ->
                state is OnboardingRegisterEmailUiState.FailedState
            }.takeIf { it >= 0 }!!
        }
    }

    // 設定保存で次のページに遷移
    fun onOptInNextClicked() {
        getViewModelCoroutineScope().launch {
            // ローディングを開始
            isLoading.update { true }

            // runCatching keeps a thrown error inside this block, so the isLoading reset after it
            // still runs.
            runCatching {
                // Only the first ErrorState is used. With none, nothing is sent and no event is
                // tracked.
                val errorState = pages.value
                    .firstOrNull { it is OnboardingRegisterEmailUiState.ErrorState } as? OnboardingRegisterEmailUiState.ErrorState
                if (errorState != null) {
                    // The settings are turned into (type, isEnabled) pairs in the profile's order
                    // and built into a persistent list for the use case.
                    val settings = persistentListOf<Pair<NotificationOptInSettingType, Boolean>>().builder()
                    errorState.profileDetails.entries.forEach { setting ->
                        settings.add(Pair(setting.type, setting.checked))
                    }
                    setOptInSettingsUseCase.updateOptInSettings(optInSettings = settings.build())
                        .onSuccess { userSetting ->
                            isLoading.update { false }

                            // On success loading is cleared before handleEvent and onProceed. A
                            // failed result opens an error, and the reset below clears the flag.
                            emitPosition(userSetting)
                            onProceed()
                        }
                        .onFailure {
                            dialogEvents.emit(OpenErrorEvent(ErrorType.General(TextResource.ofText(it.message.orEmpty()))))
                        }

                    // 計測タグの送信
                    analyticsService.onEvent(Event.Action.OnboardingAction.InputEmailSetting)
                }
            }

            // ローディングを終了
            isLoading.update { false }
        }
    }

    fun onProceed() {
        // Blocks repeated taps while a previous proceed is still marked as loading.
        if (isLoading.value) return

        // The page is taken once, before any index change. The checks below therefore act on the
        // page the user was on, even after advancePageIndex moves the index.
        val page = pages.value.get(pageIndex.value)
        if (page is CompositePageState) {
            // On the last inner step the flow moves to the next page instead of advancing the step
            // again.
            if (page.isLastStep()) {
                advancePageIndex(pageIndex)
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
                        }.toImmutableList()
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
        if (initialized) {
            viewModelScope.launch { submitProfiles() }
        }

        // In the synchronous branches the launched work runs on its own. isLoading is cleared and
        // the index advanced before that work finishes.
        when (page) {
            is AgreementPageState -> {
                // When the terms are not accepted, nothing is logged or loaded and the index stays
                // put. Only loading is cleared.
                if (page.canProceed()) {
                    analyticsService.onEvent(Event.Action.OnboardingAction.AcceptTermsOfService)
                    viewModelScope.launch {
                        loadResidencesIfNeeded()
                    }
                    // The index moves immediately, without waiting for loadTutorial.
                    advancePageIndex(pageIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is OnboardingNicknameUiState -> {
                if (page.canProceed()) {
                    analyticsService.onEvent(Event.Action.OnboardingAction.InputNickname)
                    viewModelScope.launch {
                        // The profile so far registers the account (POST me); register moves the
                        // index on success. isLoading stays true until it returns, and it is
                        // cleared whether the result succeeds or fails.
                        register()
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
                    advancePageIndex(pageIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is OnboardingEducationUiState -> {
                if (page.canProceed()) {
                    // Runs syncAccount for this page. It comes on top of the one launched above
                    // when initialized is set.
                    viewModelScope.launch { submitProfiles() }
                    advancePageIndex(pageIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is OnboardingCoverCommunityUiState -> {
                if (page.canProceed()) {
                    viewModelScope.launch {
                        loadCommunityIfNeeded()
                    }
                    advancePageIndex(pageIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is TabsUiState -> {
                if (page.canProceed()) {
                    viewModelScope.launch {
                        loadCommunityMembers()
                    }
                    advancePageIndex(pageIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is TrackingPageState -> {
                if (page.canProceed()) {
                    viewModelScope.launch {
                        submitCommunities()
                    }
                    advancePageIndex(pageIndex)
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
                        loadPreview()
                        analyticsService.onEvent(
                            Event.Action.OnboardingAction.InputIntroduction(page.introduction.characterCount),
                        )
                        advancePageIndex(pageIndex)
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

            is ConversionPageState -> {
                // The final page does not move the index. It logs the conversion, waits for
                // homePageRepository.load, then emits CompleteOnboarding for the screen to react
                // to.
                if (page.canProceed()) {
                    analyticsService.onEvent(Event.Conversion.CompletedOnboarding)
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
                        loadProfileSelectionsIfNeeded()
                        loadCommunityIfNeeded()
                    }
                    advancePageIndex(pageIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            is OnboardingCoverPreviewUiState -> {
                if (page.canProceed()) {
                    viewModelScope.launch {
                        // Verification is started without waiting, and the index moves on at once.
                        loadGeneratedIntroductions()
                    }
                    advancePageIndex(pageIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }

            else -> {
                // Pages with no specific handling just advance when allowed. Loading is cleared
                // either way.
                if (page.canProceed()) {
                    advancePageIndex(pageIndex)
                }
                do {
                    val current = isLoading.value
                } while (!isLoading.compareAndSet(current, false))
            }
        }
    }


    fun onRetry() {
        sendEmail()
    }

    fun onRetryCommunityTabs() {
        if(isLoading.value) return

        // The flag is cleared only after the suspend call returns, so input stays blocked for the
        // whole reload.
        getViewModelCoroutineScope(this).launch {
            isLoading.update { true }
            loadCommunityIfNeeded()
            isLoading.update { false }
        }
    }

    fun onRetryPreview() {
        if(isLoading.value) return

        getViewModelCoroutineScope(this).launch {
            isLoading.update { true }
            loadPreview()
            isLoading.update { false }
        }
    }

    fun onRetryRegSurvey() {
        if(isLoading.value) return

        getViewModelCoroutineScope(this).launch {
            isLoading.update { true }
            loadRegSurveyIfNeeded()
            isLoading.update { false }
        }
    }

    // Choosing the already selected value clears it; a new value moves on to the next step.
    fun onSelectAnnualIncome(value: Long) {
        if(isLoading.value) return
        // A tap counts only while the current step is the income step; taps arriving after the
        // screen has moved on are ignored.
        if(uiState.value.currentItem() !is OnboardingAnnualIncomeUiState) return

        getViewModelCoroutineScope(this).launch {
            // Written inside the update lambda and read after it; only the branch that stores a
            // new single-value list sets it.
            var isSelected: Boolean = false

            pages.update {
                it.map {
                    when(it) {
                        is OnboardingAnnualIncomeUiState ->
                            if(it.selected?.contains(value) == true) {
                                it.copy(
                                    selected = null,
                                )
                            }
                            else {
                                isSelected = true
                                it.copy(
                                    selected = persistentListOf(value),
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
                submitOnboardingProgress(tutorialId = TutorialId.PROF_ANNUAL_INCOME)

                advancePageIndex(pageIndex)
                isLoading.update { false }
                // Sent only for a new choice, never for a cleared one, and only after loading is
                // cleared.
                analyticsService.onEvent(Event.Action.OnboardingAction.InputAnnualIncome)
            }
        }
    }

    // Choosing the already selected value clears it; a new value moves on to the next step.
    fun onSelectBodyBuild(value: Long) {
        if(isLoading.value) return
        // Same gate as the income handler, for the body build step.
        if(uiState.value.currentItem() !is OnboardingBodyBuildUiState) return

        getViewModelCoroutineScope(this).launch {
            var isSelected: Boolean = false

            pages.update {
                it.map {
                    when(it) {
                        is OnboardingBodyBuildUiState ->
                            if(it.selected?.contains(value) == true) {
                                it.copy(
                                    selected = null,
                                )
                            }
                            else {
                                isSelected = true
                                it.copy(
                                    selected = persistentListOf(value),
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
                submitOnboardingProgress(tutorialId = TutorialId.PROF_BODY_BUILD)

                advancePageIndex(pageIndex)
                isLoading.update { false }
                analyticsService.onEvent(Event.Action.OnboardingAction.InputBody)
            }
        }
    }
}
