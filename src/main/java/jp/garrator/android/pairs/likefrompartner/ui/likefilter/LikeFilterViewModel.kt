/*
 * Drives the like-filter screen by holding three mutable states (the loaded filter condition, a
 * purchasing flag and the open bottom-sheet page) and combining them into the single uiState the
 * screen observes. On creation it joins master data, subscription status and a one-time condition
 * fetch to build or refresh the condition, and it starts watching the sheet page to emit expand
 * events. User actions edit the condition and move the sheet between pages. submit turns the
 * current form into a search condition, saves it through the repository and reports the submission
 * to analytics.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.domain.usecase.ObserveLikeFilterConditionStatus
import jp.garrator.android.pairs.core.main.domain.value.likefilter.LikeFilterException
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.AppCoroutineScope
import unnamed.LikeFilterRepositoryContract
import unnamed.Logger
import unnamed.Selection
import unnamed.MeRepository
import unnamed.ProfileRepository
import unnamed.ResultState
import unnamed.SubscriptionState

class LikeFilterViewModel(
    observeLikeFilterConditionStatus: ObserveLikeFilterConditionStatus,
    private val likeFilterRepository: LikeFilterRepositoryContract,
    private val sessionScope: AppCoroutineScope,
    private val meRepository: MeRepository,
    private val analyticsService: AnalyticsListener,
    private val masterRepository: ProfileRepository
) : ViewModel() {

    /**
     * The channel is unbounded, so trySend never fails for lack of capacity; with receiveAsFlow,
     * each event goes to only one collector.
     */
    private val eventChannel = Channel<LikeFilterEvent>(Channel.UNLIMITED)

    private val conditionState =
        MutableStateFlow<ResultState<LikeFilterConditionUiModel>>(ResultState.Loading)

    private val isPurchasing = MutableStateFlow(false)

    private val bottomSheetState =
        MutableStateFlow<LikeFilterUiState.PageLevel>(LikeFilterUiState.PageLevel.TopPage)

    /**
     * Stays LoadingState until all three sources have a value, and keeps collecting for 5 seconds
     * after the last subscriber leaves, so a brief resubscribe does not restart the chain.
     */
    val uiState: StateFlow<LikeFilterUiState> = combine(
        conditionState,
        isPurchasing,
        bottomSheetState
    ) { condition, purchasing, pageLevel ->
        toUiState(condition, purchasing, pageLevel)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        LikeFilterUiState.LoadingState
    )

    val events: Flow<LikeFilterEvent> = eventChannel.receiveAsFlow()

    init {
        sendExpandBottomSheetEventForResidencePage()
        // combine emits only after every source has emitted once. The condition fetch runs a
        // single time as a one-shot flow, so later master or subscription emissions rerun this
        // block with that same fetched result.
        combine(
            likeFilterRepository.observeMasters(),
            observeLikeFilterConditionStatus.observe(),
            likeFilterRepository::fetchLikeFilterCondition.asFlow()
        ) { masterConditions, subscription, fetchedCondition ->
            conditionState.update { previous ->
                when (previous) {
                    is ResultState.Error, ResultState.Loading -> {
                        // With no usable state yet, the state is built from the fetch result, and
                        // a failed fetch becomes an Error that carries the failure.
                        fetchedCondition.fold(
                            onSuccess = { condition ->
                                when (subscription) {
                                    // Falls back to loading when no UI model can be built
                                    is SubscriptionState.Available -> LikeFilterConditionUiModel.create(
                                        condition,
                                        masterConditions,
                                        LikeFilterConditionUiModel.SubscriptionStatus.fromStatus(subscription)
                                    )?.let { ResultState.Success(it) } ?: ResultState.Loading

                                    // An unavailable subscription always yields this error,
                                    // whatever the fetch returned.
                                    SubscriptionState.Unavailable -> ResultState.Error(
                                        LikeFilterException.UnavailableForMaleGenderException()
                                    )
                                }
                            },
                            onFailure = { ResultState.Error(it) }
                        )
                    }

                    is ResultState.Success -> {
                        // Once loaded, the user's edited data is kept and only re-checked against
                        // the new master and subscription values, so edits survive those updates.
                        // A null result drops back to Loading, and the next emission then rebuilds
                        // from the fetched condition.
                        when (subscription) {
                            is SubscriptionState.Available -> previous.data.applyEligibility(
                                masterConditions,
                                LikeFilterConditionUiModel.SubscriptionStatus.fromStatus(subscription)
                            )?.let { ResultState.Success(it) } ?: ResultState.Loading

                            SubscriptionState.Unavailable -> ResultState.Error(
                                LikeFilterException.UnavailableForMaleGenderException()
                            )
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    // Emits an expand event whenever the bottom sheet switches to the residence page
    private fun sendExpandBottomSheetEventForResidencePage() {
        // Each page is reduced to its target's class (null for the other pages) and deduplicated,
        // so the expand event fires once on entering a residence page rather than on every target
        // change within it. The initial TopPage maps to null and is filtered out.
        bottomSheetState
            .map { pageLevel ->
                when (pageLevel) {
                    is LikeFilterUiState.PageLevel.StatePage<*> -> pageLevel.target::class
                    is LikeFilterUiState.PageLevel.MultiplePage<*>,
                    LikeFilterUiState.PageLevel.TopPage,
                    -> null
                }
            }
            .distinctUntilChanged()
            .filter { it == LikeFilterCondition.ResidenceFilterBase.Residence::class }
            .onEach { eventChannel.trySend(LikeFilterEvent.ExpandBottomSheet) }
            .launchIn(viewModelScope)
    }

    fun dismissBottomSheet(): Boolean {
        // Always returns to the top page, and returns true only if another page was open before
        // the call.
        return bottomSheetState.getAndUpdate { LikeFilterUiState.PageLevel.TopPage } !is LikeFilterUiState.PageLevel.TopPage
    }

    fun applyItemToCondition(item: LikeFilterCondition) {
        // Edits are applied only to loaded data; in the Loading or Error state the item is
        // ignored.
        conditionState.update { nc ->
            when (nc) {
                is ResultState.Error, ResultState.Loading -> nc
                is ResultState.Success -> {
                    val newCondition = nc.data.updateItem(item)
                    ResultState.Success(newCondition)
                }
            }
        }
        // Keeps the open page showing the edited item. A selection page takes the new selection
        // value and a residence page takes the new residence target. Any other pairing, or the top
        // page, stays unchanged.
        bottomSheetState.update {
            when (it) {
                LikeFilterUiState.PageLevel.TopPage -> it
                is LikeFilterUiState.PageLevel.MultiplePage<*> -> when (item) {
                    is LikeFilterCondition.SelectionFilter.Smoking -> {
                        LikeFilterUiState.PageLevel.MultiplePage(item)
                    }

                    is LikeFilterCondition.RangeFilter,
                    is LikeFilterCondition.ResidenceFilterBase<*>,
                    is LikeFilterCondition.ApplyStatusBase,
                    -> it
                }

                is LikeFilterUiState.PageLevel.StatePage<*> -> when (item) {
                    is LikeFilterCondition.ResidenceFilterBase.Residence -> {
                        LikeFilterUiState.PageLevel.StatePage(item)
                    }

                    is LikeFilterCondition.SelectionFilter<*>,
                    is LikeFilterCondition.RangeFilter,
                    is LikeFilterCondition.ApplyStatusBase,
                    -> it
                }
            }
        }
    }

    /**
     * Opens a page only for eligible residence or selection items. Ineligible items, and range or
     * apply-status items, leave the current page as it is.
     */
    fun updateBottomSheetState(item: LikeFilterCondition) {
        bottomSheetState.update {
            when (item) {
                is LikeFilterCondition.ResidenceFilterBase.Residence -> {
                    if (item.isEligible) {
                        LikeFilterUiState.PageLevel.StatePage(item)
                    } else {
                        it
                    }
                }

                is LikeFilterCondition.SelectionFilter.Smoking -> {
                    if (item.isEligible) {
                        LikeFilterUiState.PageLevel.MultiplePage(item)
                    } else {
                        it
                    }
                }

                is LikeFilterCondition.RangeFilter,
                is LikeFilterCondition.ApplyStatusBase,
                -> it
            }
        }
    }

    /**
     * The flag is raised while the profile is refetched after a purchase, so uiState can show a
     * purchasing state during that time.
     */
    fun onPurchaseCompleted() {
        viewModelScope.launch {
            isPurchasing.value = true
            meRepository.fetchMe()
            isPurchasing.value = false
        }
    }

    fun refreshMe() {
        viewModelScope.launch {
            meRepository.fetchMe()
        }
    }

    /**
     * Resets only loaded data; in the Loading or Error state nothing changes.
     */
    fun resetConditionSubscription() {
        conditionState.update { previous ->
            when (previous) {
                is ResultState.Error, ResultState.Loading -> previous
                is ResultState.Success -> ResultState.Success(previous.data.reset())
            }
        }
    }

    /**
     * Runs in the session scope rather than viewModelScope, so the save can outlive this
     * ViewModel. The form is read when the coroutine starts. It stops without a word if no form is
     * loaded or the profile has no search condition.
     */
    fun submit() {
        sessionScope.launch {
            val formValue = (conditionState.value as? ResultState.Success)?.data ?: return@launch
            val profile = masterRepository.fetchProfile().getOrNull()
            val searchCondition = profile?.searchCondition ?: return@launch
            formValue.toCondition(searchCondition)
                .mapCatching { newCondition ->
                    likeFilterRepository.updateLikeFilterCondition(newCondition).getOrThrow()
                }
                .onSuccess {
                    // Sent only after a successful save. Ages are reported only when selected, for
                    // example the age master 25 gives "25" and an open end gives null.
                    analyticsService.onEvent(
                        Event.Conversion.LikeFilter.ChangedLikeFilterSetting(
                            isApplied = formValue.applyStatus.isChecked,
                            ageLower = (formValue.age.lower as? Selection.MasterSelection)?.id?.toString(),
                            ageHigher = (formValue.age.higher as? Selection.MasterSelection)?.id?.toString()
                        )
                    )
                }
                .onFailure {
                    // Failures from building the condition or from the repository both arrive
                    // here, because getOrThrow inside mapCatching turns a failed save into a
                    // failed Result.
                    Logger.error(it)
                }
        }
    }
}
