/*
 * Drives the onboarding flow by reading user input out of a shared list of page states, calling
 * the onboarding use case to register, and writing the results back into that list. Both private
 * suspend functions wrap their work in runCatching, so failures come back as a Result instead of
 * being thrown. Every change to the page list uses a read, rebuild and compareAndSet loop, so
 * concurrent writers never overwrite each other's changes. After a successful registration,
 * registered values are copied into several page types before the follow-up calls and the page
 * advance run in that order.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingUseCase
import unnamed.BaseViewModel
import unnamed.CommunityCoverUiState
import unnamed.CommunitySelectionPage
import unnamed.CompositePageState
import unnamed.GenderOnboardingUiState
import unnamed.ImmutableItemList
import unnamed.MainImageUploadPageUiState
import unnamed.MutableEventFlow
import unnamed.MutableValueHolder
import unnamed.OnboardingBirthDateUiState
import unnamed.OnboardingItem
import unnamed.OnboardingNicknameUiState
import unnamed.OnboardingResidenceUiState
import unnamed.OpenErrorEvent
import unnamed.PreviewPassClipUiState
import unnamed.ProfileCoverUiState
import unnamed.RegisterResult
import unnamed.ShowErrorState
import unnamed.ShowRegistrationErrorFromMail
import unnamed.StringResources
import unnamed.TrackingPageState
import unnamed.UiEvent
import unnamed.ViewModelFactory
import unnamed.getViewModelCoroutineScope
import unnamed.launch
import unnamed.toImmutableList

/**
 * The pages holder is the single shared state that the loops below read and replace; pageIndex is
 * passed to advancePageIndex, and uiEvent carries one-off error events to the UI.
 */
class OnboardingViewModel(
    private val savedStateHandle: t,
    private val onboardingUseCase: OnboardingUseCase,
    private val authState: OnboardingActivityArgs,
    private val uiEvent: MutableEventFlow<UiEvent>,
    private val pageIndex: MutableValueHolder<Int>,
    private val pages: MutableValueHolder<ImmutableItemList<OnboardingItem>>,
) : BaseViewModel() {
    interface Factory : ViewModelFactory<OnboardingViewModel>

    companion object

    /**
     * Returns success without doing anything when there is no Ideal community page or nothing is
     * selected on it; otherwise the Result reports only on launching the coroutine, not on loading
     * the members.
     */
    private suspend fun loadCommunityMembers(): Result<Unit> = runCatching {
        val communityPage = pages.value
            .filterIsInstance<CommunitySelectionPage.Ideal>()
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
        val gender = pages.value.filterIsInstance<GenderOnboardingUiState>()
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
                city = cityId,
                areaId = areaId,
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
                            is ProfileCoverUiState -> item.copy(nickname = registeredGender.nickname)
                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is CommunityCoverUiState -> item.copy(eyeCatchNickname = registeredGender.nickname)
                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is PreviewPassClipUiState -> item.copy(userNickname = registeredGender.nickname)
                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                do {
                    val current = pages.value
                    val updated = current.map { item ->
                        when (item) {
                            is MainImageUploadPageUiState -> item.copy(gender = registeredGender.gender)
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
                                is TrackingPageState.Loaded -> item.copy(nickname = registeredGender.nickname)

                                is TrackingPageState.Loading -> item.copy(nickname = registeredGender.nickname)

                                is TrackingPageState.Failed -> item.copy(nickname = registeredGender.nickname)
                            }

                            else -> item
                        }
                    }.toImmutableList()
                } while (!pages.compareAndSet(current, updated))
                // These run only after all page updates have been swapped in, so they see pages
                // that already carry the registered values.
                refreshAfterRegistration()
                loadEmail()
                advancePageIndex(pageIndex)
            }

            is RegisterResult.Failure -> {
                // Nothing is emitted when the message is null or when TextResource.ofText yields
                // null, so this case can end with no visible event.
                registeredGender.message?.let { message ->
                    TextResource.ofText(message)?.let {
                        uiEvent.emit(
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
                // collector of uiEvent.
                uiEvent.emit(ShowRegistrationErrorFromMail)
            }

            is RegisterResult.ForceLogout -> {
                // The title comes from a fixed string resource, while the body is built from the
                // message in the result.
                uiEvent.emit(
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
}
