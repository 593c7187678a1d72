/*
 * Builds and holds the ordered list of onboarding pages, plus the current page index and a loading
 * flag, and exposes them as one combined UI state flow. The page list is fixed at construction:
 * region, login method and whether a basic profile is required decide which pages it includes.
 * Pages are later changed only by mapping over the whole list and replacing entries of a given
 * state type, as the community tab page does when it loads. Saved state supplies the new user's
 * email and birthday that seed the first pages.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.NewUserInformation
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.email.domain.SetOptInSettingsUseCase
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import jp.garrator.android.pairs.onboarding.data.repository.SurveyRepository
import jp.garrator.android.pairs.onboarding.domain.model.OnBoardingAgreementItem
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingGetPreviewInfoUseCase
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingUseCase
import jp.garrator.android.pairs.setting.domain.repository.ProfileViewingOrderRepository
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import unnamed.AgeRangeResult
import unnamed.AgreementPageState
import unnamed.AgreementState
import unnamed.AnalyticsService2
import unnamed.AppEnvironment
import unnamed.AuthRepository2
import unnamed.BaseViewModel
import unnamed.BirthDateAgeRangeResolver
import unnamed.CommunitySelectionItemUiState
import unnamed.CompositePageState
import unnamed.EmailInputParser
import unnamed.EventController
import unnamed.GenderPageState
import unnamed.IntroductionError
import unnamed.IntroductionValidator
import unnamed.MeRepository2
import unnamed.OnboardingBirthDateUiState
import unnamed.OnboardingCoverCommunityUiState
import unnamed.OnboardingCoverPreviewUiState
import unnamed.OnboardingCoverProfileUiState
import unnamed.OnboardingInputState
import unnamed.OnboardingMainImageUploadUiState
import unnamed.OnboardingNicknameUiState
import unnamed.OnboardingProfileChoiceUiState
import unnamed.OnboardingRegisterEmailUiState
import unnamed.OnboardingResidenceUiState
import unnamed.OnboardingUiState
import unnamed.PageRegistry
import unnamed.PageStates
import unnamed.PageTypes
import unnamed.PageTypes10
import unnamed.PageTypes11
import unnamed.PageTypes12
import unnamed.PageTypes13
import unnamed.PageTypes14
import unnamed.PageTypes24
import unnamed.PageTypes25
import unnamed.PageTypes5
import unnamed.PageTypes6
import unnamed.PageTypes7
import unnamed.PageTypes8
import unnamed.PageTypes9
import unnamed.ProfileDetails
import unnamed.ProfileImageApi
import unnamed.RetryBannerConfig
import unnamed.TabItem
import unnamed.TabsUiState
import unnamed.TrackingPageState
import unnamed.UiEvent
import unnamed.ViewModelFactory2
import unnamed.getBaseVersion
import unnamed.getViewModelCoroutineScope

// Holds the onboarding state and its page list.
class OnboardingViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val environment: AppEnvironment,
    private val photoUseCase: ProfileImageApi,
    private val onboardingUseCase: OnboardingUseCase,
    private val onboardingGetPreviewInfoUseCase: OnboardingGetPreviewInfoUseCase,
    private val onboardingRepository: OnboardingRepository,
    private val regSurveyRepository: SurveyRepository,
    private val meRepository: MeRepository2,
    private val userSettingUseCase: AuthRepository2,
    private val analyticsLogHandler: EventController,
    private val analyticsService: AnalyticsService2,
    private val profileViewingOrderRepository: ProfileViewingOrderRepository,
    private val homePageRepository: HomePageRepository,
    private val setOptInSettingsUseCase: SetOptInSettingsUseCase,
    private val validateBirthDateUseCase: BirthDateAgeRangeResolver,
    private val validateIntroductionUseCase: IntroductionValidator,
) : BaseViewModel() {
    private var isBusy = false

    /**
     * Restored from the SavedStateHandle; its params supply the login method and any prefilled
     * new-user information used below.
     */
    private val authState = OnboardingSavedState.from(savedStateHandle)

    private val emailInputParser = EmailInputParser()

    interface Factory :
        ViewModelFactory2<OnboardingViewModel>

    companion object

    /**
     * A MutableSharedFlow with default settings has no replay and no buffer, so an event emitted
     * while nothing collects is dropped; events is the read-only view for collectors.
     */
    private val dialogEvents = MutableSharedFlow<UiEvent>()
    private val events = dialogEvents.asSharedFlow()

    /**
     * Both fields start from the same email, but the first stays null when there is none while the
     * second falls back to "". For example, with no new-user information the state is (null, "").
     */
    private val emailState = MutableStateFlow(
        OnboardingInputState(
            authState.params.newUserInformation?.email,
            authState.params.newUserInformation?.email ?: "",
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
    private val pages = MutableStateFlow(
        buildList {
            add(AgreementPageState(buildAgreementState()))
            add(RetryBannerConfig)

            // Gender and birth date pages appear only when the params require a basic profile for
            // this environment.
            if (authState.params.requiresBasicProfile(environment)) {
                add(GenderPageState(null))
                // The birth date page is marked valid only when the resolver returns
                // NoAgeRestriction for the formatted value; an empty string is passed when no
                // birthday is known.
                val formattedBirthday = formatBirthday(authState.params.newUserInformation)
                add(
                    OnboardingBirthDateUiState(
                        formattedBirthday,
                        validateBirthDateUseCase.resolveAgeRange(formattedBirthday) is AgeRangeResult.NoAgeRestriction
                    )
                )
            }

            add(OnboardingResidenceUiState(emptyList<Nothing>().toImmutableList()))

            add(OnboardingNicknameUiState("", false, false))
            add(PageRegistry.emailPage)
            // Users who did not log in with email get the submitting, loading and failed email
            // pages. SubmittingState reads emailState's current value here, so later changes to
            // emailState do not reach this entry.
            if (authState.params.loginMethod != LoginMethod.Email) {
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
                        region = environment.getRegion(),
                        emailAddress = emailState.value.email,
                        onAction = ::onPageUiStatesAction,
                    )
                )
            )
            add(
                OnboardingCoverProfileUiState(
                    referencePhotoUrl = "",
                )
            )
            // These pages all start with an empty persistent list and null as their second
            // argument.
            add(PageTypes(persistentListOf(), null))
            add(PageTypes10(persistentListOf(), null))
            add(PageTypes11(persistentListOf(), null))
            add(PageTypes12(persistentListOf(), null))
            add(PageTypes14(null, false, null))
            add(PageTypes13(persistentListOf(), null))
            add(PageTypes9(persistentListOf(), null))
            add(PageTypes5(persistentListOf(), null))
            add(PageTypes6(persistentListOf(), null))
            add(PageTypes7(persistentListOf(), null))
            add(PageTypes8(persistentListOf(), null))
            add(OnboardingProfileChoiceUiState(persistentListOf(), null))
            add(
                OnboardingCoverCommunityUiState(
                    referencePhotoUrl = "",
                )
            )
            // Starts as NoneState; loadCommunityIfNeeded later swaps it for LoadingState, then
            // IdealState or ErrorState.
            add(TabsUiState.NoneState)
            add(TrackingPageState.Page(photoUrl = ""))
            add(
                OnboardingCoverPreviewUiState(
                    referencePhotoUrl = "",
                )
            )
            add(
                CompositePageState(
                    photoControllerState = null,
                )
            )
            add(
                OnboardingMainImageUploadUiState(
                    selectedPhotoCoverId = "",
                    dialogTag = null,
                    validationOverride = null,
                )
            )
            // The when covers Japan and Korea; each region adds one page of its own type.
            when (environment.getRegion()) {
                Region.Japan -> {
                    add(PageTypes24())
                }

                Region.Korea -> {
                    // The Korean page starts with a TooShort error built from the region's
                    // introduction length, so it begins in an error state.
                    add(
                        PageTypes25(
                            introductionError = IntroductionError.TooShort(
                                environment.getRegion().getIntroductionLength().value()
                            )
                        )
                    )
                }
            }
            // Always the final entry, after the region-specific page.
            add(PageStates.Empty)
        }.toImmutableList()
    )

    /**
     * A new OnboardingUiState is emitted whenever the index, the pages or the loading flag
     * changes. WhileSubscribed(5_000) keeps the combine running for 5 seconds after the last
     * collector leaves, so a brief gap in collection does not restart it; until the first combined
     * value arrives, collectors see a default OnboardingUiState.
     */
    val uiState: StateFlow<OnboardingUiState> =
        combine(pageIndex, pages, isLoading) { index, pageList, loading ->
            OnboardingUiState(loading, index, pageList)
        }.stateIn(
            scope = getViewModelCoroutineScope(),
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = OnboardingUiState(),
        )

    /**
     * Japan gets a simple agreement with only a terms URL. Korea also gets one item per Agreement
     * enum constant, in declaration order. Both take the URL from the base version of the region
     * toggle's version.
     */
    private fun buildAgreementState(): AgreementState {
        return when (val region = environment.getRegion()) {
            Region.Japan -> {
                AgreementState.Simple(
                    termsBaseUrl = getBaseVersion(region.getToggle().getVersion()),
                )
            }

            Region.Korea -> {
                AgreementState.Detailed(
                    termsBaseUrl = getBaseVersion(region.getToggle().getVersion()),
                    agreementItems = buildList {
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
                        CommunitySelectionItemUiState(
                            communityId = community.id,
                            communityName = community.name,
                            logoUrl = community.photoUrl,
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
                            contents = tabItems,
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

}
