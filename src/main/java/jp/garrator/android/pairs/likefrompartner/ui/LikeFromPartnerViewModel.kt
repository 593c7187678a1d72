/*
 * Runs a screen that lists partners who sent likes. It fetches one page of likers, then sends
 * either an Ideal list state or one of several Empty list states through AppDispatcher.dispatch, and
 * exposes the results as StateFlows and one-shot events. Session settings arrive as an RxJava
 * Observable and are bridged into coroutine flows, so the class owns both RxJava subscriptions and
 * viewModelScope jobs. Fetching is gated by initialFetchLikeFromPartnersRelay. A true opens the
 * gate, so each filter-status emission triggers a fetch. A false closes it. onResume closes,
 * refreshes the filter condition and reopens, while onPause closes.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.PublishRelay
import com.zhuinden.flowcombinetuplekt.combineTuple
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.domain.usecase.ObserveLikeFilterConditionStatus
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.ui.profile.LegacySinglePartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageBalloonAnimation
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.likefrompartner.ui.widget.PartnerCardItem
import jp.garrator.android.pairs.profile_mission.domain.GetProfileMissionBoardIfNeeded
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import unnamed.Action3
import unnamed.AppDispatcher
import unnamed.AppAction
import unnamed.AppEffect
import unnamed.AppState
import unnamed.BrowseStateUseCase
import unnamed.LikeCount
import unnamed.LikeFilterCondition
import unnamed.LikeFilterRepository
import unnamed.MeRepository
import unnamed.ProfileMissionBoard
import unnamed.ProfileMissionBoardUiState
import unnamed.SearchConditionRepository
import unnamed.SettingsInfo
import unnamed.Store
import unnamed.PartnerRepository4
import unnamed.SubscriptionState
import unnamed.WorkerDispatcher2
import unnamed.likeFilterConditionOf
import unnamed.requestReview

class LikeFromPartnerViewModel(
    application: Application,
    sessionStore: StoreObservables,
    private val appStore: Store<AppState, AppAction, AppEffect>,
    workerDispatcher: WorkerDispatcher2,
    private val meRepository: MeRepository,
    searchConditionRepository: SearchConditionRepository,
    private val userRepository: PartnerRepository4,
    private val browseStateUseCase: BrowseStateUseCase,
    private val inAppMessageRepository: InAppMessageRepository,
    private val getProfileMissionBoardIfNeeded: GetProfileMissionBoardIfNeeded,
    private val observeLikeFilterConditionStatus: ObserveLikeFilterConditionStatus,
    private val likeFilterRepository: LikeFilterRepository,
) : AndroidViewModel(application) {

    /**
     * Holds the RxJava subscriptions made during init so that onCleared can dispose them together.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * PublishRelays keep no value, so a subscriber receives only the items accepted after it
     * subscribes.
     */
    val refreshRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()
    val partnerClickRelay: PublishRelay<Partner> = PublishRelay.create<Partner>()
    val matchedRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()
    val noMatchRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()
    val rewindCardRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()
    /**
     * These SharedFlows have no replay and no buffer. An emit with no collector is dropped, and
     * with collectors it suspends until they take it, which is why every emit below runs inside
     * launch.
     */
    private val photoAddClickRelay = MutableSharedFlow<Unit>()
    private val commitButtonClickRelay = MutableSharedFlow<Unit>()
    private val mindMatchClickRelay = MutableSharedFlow<Unit>()
    private val profileMissionCheckClickRelay = MutableSharedFlow<Unit>()
    private val openMissionLinkRelay = MutableSharedFlow<String>()

    val photoAddEvents: SharedFlow<Unit> = photoAddClickRelay.asSharedFlow()
    val commitEvents: SharedFlow<Unit> = commitButtonClickRelay.asSharedFlow()
    val mindMatchEvents: SharedFlow<Unit> = mindMatchClickRelay.asSharedFlow()
    val profileMissionEvents: SharedFlow<Unit> = profileMissionCheckClickRelay.asSharedFlow()
    val missionLinkEvents: SharedFlow<String> = openMissionLinkRelay.asSharedFlow()

    /**
     * The screen's own requests, written from the fragment's callers: a tap on the like filter bar
     * (with the filter status it showed), a tap to edit the like filter (the filter's editor sheet
     * opens on it), and an in-app review prompt.
     */
    private val likeFilterActionRelay = MutableSharedFlow<SubscriptionState>(extraBufferCapacity = 1)
    val likeFilterActions: SharedFlow<SubscriptionState> = likeFilterActionRelay.asSharedFlow()
    private val likeFilterSettingRelay = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val likeFilterSettingEvents: SharedFlow<Unit> = likeFilterSettingRelay.asSharedFlow()
    private val inAppReviewRelay = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val inAppReviewRequests: SharedFlow<Unit> = inAppReviewRelay.asSharedFlow()
    private val sessionStateFlow: Flow<SettingsInfo> = sessionStore.observeSettings().asFlow()
    /**
     * Null means the count is unknown. A fetch sets it to the number of partners on the page, an
     * empty page sets it to 0, and onPause resets it to null.
     */
    private val totalMatchCountData = MutableStateFlow<Int?>(null)
    val totalMatchCount: StateFlow<Int?> = totalMatchCountData.asStateFlow()
    /**
     * Holds the number of identity-verified partners on the last fetched page. It stays null until
     * the first fetch and is never reset to null afterwards.
     */
    private val totalPartnerCountData = MutableStateFlow<Int?>(null)
    private val hasApproaches = MutableStateFlow(value = false)
    val hasApproachesFlow: StateFlow<Boolean> = hasApproaches.asStateFlow()

    /**
     * Set only when the page is empty, no enabled filter hides likes, and the mission use case
     * returns a board. It is never cleared here.
     */
    private val mutableBoardState = MutableStateFlow<ProfileMissionBoard?>(null)

    /**
     * WhileSubscribed(5_000) keeps the mapping alive for 5 s after the last collector leaves, so a
     * collector that returns within that time does not restart it.
     */
    val boardState: StateFlow<ProfileMissionBoardUiState?> = mutableBoardState
        .map { board -> board?.let { ProfileMissionBoardUiState(it, ::onClickProfileMission) } }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null,
        )

    private val viewState: Observable<SettingsInfo> = sessionStore.observeSettings()
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Each distinct settings value maps to the same fixed state: both hide flags false and
     * showActiveState null. Until the first value, the default-constructed state is exposed.
     */
    val viewStateFlow: StateFlow<LikeFromPartnerVisibilityState> =
        viewState.asFlow()
            .distinctUntilChanged()
            .map {
                LikeFromPartnerVisibilityState(
                    hideGoToHomeButton = false,
                    hideSpecialCountBannerLabel = false,
                    showActiveState = null,
                )
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = LikeFromPartnerVisibilityState())

    /**
     * Acts as the fetch gate. A true opens it and a false closes it. An emit while nothing
     * collects is dropped.
     */
    private val initialFetchLikeFromPartnersRelay = MutableSharedFlow<Boolean>()

    /**
     * The close-refresh-reopen coroutine started by the latest onResume.
     */
    private var resumeJob: Job? = null

    /**
     * Reads Unavailable until the use case emits its first status.
     */
    val totalLikeFromSearchCondition: StateFlow<SubscriptionState> =
        observeLikeFilterConditionStatus.observe()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                initialValue = SubscriptionState.Unavailable,
            )

    /**
     * These calls run at this point in declaration order, so properties declared below init are
     * not yet initialized. The three methods only touch properties declared above.
     */
    init {
        subscribeViewState()
        subscribePartnerEvents()
        setupFetchingLikeFromPartners()
    }

    /**
     * Passed into every PartnerCardItem. The emit is launched because it suspends until
     * commitEvents collectors receive it.
     */
    val onClickAddCommittedOptionPhoto: () -> Unit = {
        viewModelScope.launch {
            commitButtonClickRelay.emit(value = Unit)
        }
    }
    private val onClickRealMindMatchCountLabel: () -> Unit = {
        viewModelScope.launch {
            mindMatchClickRelay.emit(value = Unit)
        }
    }
    /**
     * combine emits only after all four sources have emitted once. Session values other than
     * Ideal are skipped, so an Empty state leaves the last card list in place. Example: 3 loaded
     * items while isWorking is true give three cards with the enabled argument false.
     */
    val likeFromPartnersStateFlow: StateFlow<List<PartnerCardItem>> =
        combine(
            meRepository.observeMe(),
            searchConditionRepository.observeSearchCondition(),
            sessionStateFlow.mapNotNull { settingsInfo -> settingsInfo.uiState as? SettingsInfo.UiState.Ideal },
            workerDispatcher.isCommittedOptionPhotoUploading(),
        ) { me, currentSearchCondition, loadedState, isWorking ->
            loadedState.partners.map { partnerItem ->
                PartnerCardItem(
                    partnerItem.content,
                    me,
                    !isWorking,
                    onClickAddCommittedOptionPhoto,
                    onClickRealMindMatchCountLabel,
                    partnerItem.messageBalloonAnimation,
                    currentSearchCondition.isDefaultCondition,
                    LegacySinglePartnerProfileSource.Approached(
                        partnerItem.content.partner.toDetailPartner(),
                    ),
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = emptyList())

    /**
     * Changes only from false to true, through markHasCreditForCommit.
     */
    private val hasCreditForCommit = MutableStateFlow(value = false)
    /**
     * Enabled when credit is not full and at least one verified partner exists. Example:
     * partnerCount 2 with no credit gives true, and a later markHasCreditForCommit turns it false.
     * The flag starts emitting only after both counts are non-null. A later null count stops
     * updates, but the last value is kept.
     */
    val dateAppointmentButtonEnabled: StateFlow<Boolean> = combineTuple(
        meRepository.observeMe(),
        totalMatchCountData.filterNotNull(),
        totalPartnerCountData.filterNotNull(),
        hasCreditForCommit,
    ).transform { (_, _, partnerCount, hasFullCredit) ->
        emit(!hasFullCredit && partnerCount > 0)
    }.stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(5_000), initialValue = false)

    /**
     * Always requests with the fixed arguments 0 and 20, then derives the counts and exactly one
     * list-state update from the result.
     */
    private suspend fun fetchLikeFromPartnersInternal(filterStatus: SubscriptionState) {
        // A failed result sends nothing and leaves the counts and list state unchanged.
        val result = userRepository.fetchPartnerPage(size = 20, page = 0)
        // Cancellation must stop the coroutine instead of being handled as a failed result.
        result.exceptionOrNull()?.let { error -> if (error is CancellationException) throw error }

        result.fold(
            onSuccess = { receivedApproachPage ->
                val allPartners = receivedApproachPage.partners.filterNotNull()
                if (allPartners.isNotEmpty()) {
                    // Counts the partners on this page, not the server's totalCount. Example: 5
                    // partners with 3 verified store 5 and 3.
                    totalMatchCountData.update { allPartners.size }
                    totalPartnerCountData.update { allPartners.count { partner -> partner.isIdentityVerified } }
                    // Each partner is wrapped with index 0 and no balloon animation.
                    val partnerContents = allPartners.map { partner ->
                        SettingsInfo.Item(
                            PartnerContent(PartnerModel.from(partner), 0),
                            MessageBalloonAnimation.None,
                        )
                    }
                    // The partners are sent first, then the Ideal list state built from them.
                    AppDispatcher.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartners(allPartners))
                    AppDispatcher.dispatch(
                        AppAction.PartnerAction.ChatAction.PartnerBalloonAction.UpdatePartnerBalloon(
                            SettingsInfo.UiState.Ideal(partnerContents),
                        ),
                    )
                } else {
                    // Setting both counts to 0 makes dateAppointmentButtonEnabled false.
                    totalMatchCountData.update { 0 }
                    totalPartnerCountData.update { 0 }

                    // The OutsideLikeFilterCondition empty state is chosen only when a filter condition exists, is
                    // enabled, and totalCount is positive even though the page is empty. Example:
                    // total 4 gives OutsideLikeFilterCondition(LikeCount(4)).
                    val likeFilterCondition = likeFilterConditionOf(filterStatus)
                    if (likeFilterCondition != null && likeFilterCondition.isEnabled && receivedApproachPage.total > 0u) {
                        AppDispatcher.dispatch(
                            AppAction.PartnerAction.ChatAction.PartnerBalloonAction.UpdatePartnerBalloon(
                                SettingsInfo.UiState.Empty(
                                    LikeFilterCondition.OutsideLikeFilterCondition(LikeCount(receivedApproachPage.total.toInt())),
                                ),
                            ),
                        )
                    } else {
                        // Cancellation is rethrown for the same reason as the fetch above. Any
                        // other failure falls through to the browse-restriction check.
                        val profileMissionResult = getProfileMissionBoardIfNeeded()
                        profileMissionResult.exceptionOrNull()?.let { error -> if (error is CancellationException) throw error }

                        profileMissionResult.fold(
                            onSuccess = { profileMissionBoard ->
                                if (profileMissionBoard != null) {
                                    // The board is stored before the ProfileMission empty state is
                                    // sent, so boardState already has it when that state arrives.
                                    mutableBoardState.update { profileMissionBoard }
                                    AppDispatcher.dispatch(
                                        AppAction.PartnerAction.ChatAction.PartnerBalloonAction.UpdatePartnerBalloon(
                                            SettingsInfo.UiState.Empty(LikeFilterCondition.ProfileMission),
                                        ),
                                    )
                                } else {
                                    // A null board leads to the EmptyUnRead or NoPartner empty state.
                                    AppDispatcher.dispatch(getOtherEmptyState())
                                }
                            },
                            onFailure = {
                                AppDispatcher.dispatch(getOtherEmptyState())
                            },
                        )
                    }
                }
            },
            onFailure = {
            },
        )
    }

    /**
     * A restricted result gives EmptyUnRead. Both an unrestricted result and a failure give
     * NoPartner.
     */
    private suspend fun getOtherEmptyState(): AppAction.PartnerAction.ChatAction.PartnerBalloonAction.UpdatePartnerBalloon {
        val isBrowseRestricted = browseStateUseCase.shouldShowLikedEmpty()
        isBrowseRestricted.exceptionOrNull()?.let { error -> if (error is CancellationException) throw error }

        return isBrowseRestricted.fold(
            onSuccess = { isRestricted ->
                if (isRestricted) {
                    AppAction.PartnerAction.ChatAction.PartnerBalloonAction.UpdatePartnerBalloon(
                        SettingsInfo.UiState.Empty(LikeFilterCondition.EmptyUnRead),
                    )
                } else {
                    AppAction.PartnerAction.ChatAction.PartnerBalloonAction.UpdatePartnerBalloon(
                        SettingsInfo.UiState.Empty(LikeFilterCondition.NoPartner),
                    )
                }
            },
            onFailure = {
                AppAction.PartnerAction.ChatAction.PartnerBalloonAction.UpdatePartnerBalloon(
                    SettingsInfo.UiState.Empty(LikeFilterCondition.NoPartner),
                )
            },
        )
    }

    /**
     * position indexes the stored board's missions. A missing board or a null missions list emits
     * nothing.
     */
    private fun onClickProfileMission(position: Int) = viewModelScope.launch {
        val boardState = mutableBoardState.value ?: return@launch
        val mission = boardState.missions?.get(position) ?: return@launch
        openMissionLinkRelay.emit(value = mission.deeplink)
    }

    /**
     * Called on every onResume, so the screen event is sent once per resume.
     */
    private fun sendLikeFromPartnerScreenEvent() {
        viewModelScope.launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.RECEIVE_LIKE_SCREEN)
        }
    }

    /**
     * Forwards partner-card click events from the app store to partnerClickRelay on the main
     * thread. The subscription lasts until onCleared.
     */
    private fun subscribePartnerEvents() {
        AppDispatcher.eventsOfType(Action3.Event.CardAction.CardClick.ClickCard::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    partnerClickRelay.accept(it.partner)
                },
            )
            .addTo(disposables)
    }

    /**
     * flatMapLatest drops the previous inner subscription on every gate value. A true subscribes
     * to the filter status again, and a false switches to an empty flow, so status changes stop
     * triggering fetches until the next true.
     */
    private fun setupFetchingLikeFromPartners() {
        initialFetchLikeFromPartnersRelay
            .flatMapLatest { shouldFetch ->
                if (shouldFetch) observeLikeFilterConditionStatus.observe() else emptyFlow()
            }
            .onEach(::fetchLikeFromPartnersInternal)
            .launchIn(viewModelScope)
    }

    /**
     * Each settings value fires exactly one of matchedRelay or noMatchRelay, chosen by
     * hasPartners.
     */
    private fun subscribeViewState() {
        viewState.subscribeBy(
            onNext = { data: SettingsInfo ->
                if (data.uiState is SettingsInfo.UiState.Ideal) {
                    matchedRelay.accept(Unit)
                } else {
                    noMatchRelay.accept(Unit)
                }
            },
        ).addTo(disposables)
    }

    /**
     * Opens the gate without the close-and-refresh step that onResume performs.
     */
    fun fetchLikeFromPartners() {
        viewModelScope.launch {
            initialFetchLikeFromPartnersRelay.emit(true)
        }
    }

    /**
     * Each emit runs in its own child coroutine, so a slow collector on one flow does not delay
     * the other flow's event.
     */
    fun finishIfNeededAndShowAnimation() {
        viewModelScope.launch {
            launch {
                photoAddClickRelay.emit(value = Unit)
            }

            launch {
                profileMissionCheckClickRelay.emit(value = Unit)
            }
        }
    }

    /**
     * A dismissed approach confirmation sends nothing: the card thrown for it comes back on top
     * (rewindCardRelay).
     */
    fun onDismissed() {
        rewindCardRelay.accept(Unit)
    }

    /**
     * Only pushes into refreshRelay. Nothing in this class subscribes to it.
     */
    fun requestRefresh() {
        refreshRelay.accept(Unit)
    }

    fun onLikeFilterActionRequested(state: SubscriptionState) {
        likeFilterActionRelay.tryEmit(state)
    }

    fun onLikeFilterSettingTapped() {
        likeFilterSettingRelay.tryEmit(Unit)
    }

    /** Play's review flow over [activity]; its outcome is not read. */
    fun requestInAppReview(activity: Activity) {
        activity.requestReview(onSuccess = {}, onFailure = {})
    }

    fun markHasApproaches() {
        hasApproaches.update { true }
    }

    fun clearHasApproaches() {
        hasApproaches.update { false }
    }

    fun markHasCreditForCommit() {
        hasCreditForCommit.update { true }
    }

    /**
     * The fetch result is not read here.
     */
    fun refreshMe() {
        viewModelScope.launch {
            meRepository.fetchMe()
        }
    }

    /**
     * Finish triggers only the events. FinishWithPartner also sends Approached for the partner
     * first. Any other route type does nothing.
     */
    fun onApproachRouteClicked(approachRouteType: ApproachRouteType, partner: Partner.DetailPartner) {
        when (approachRouteType) {
            is ApproachRouteType.Finish -> {
                finishIfNeededAndShowAnimation()
            }

            is ApproachRouteType.FinishWithPartner -> {
                AppDispatcher.dispatch(AppAction.LikeFromPartner.Partners.Approached(partner))
                finishIfNeededAndShowAnimation()
            }

            else -> {
            }
        }
    }

    /**
     * The steps run in order inside one coroutine. Closing the gate first stops status emissions
     * from fetching while the filter condition is refreshed. Reopening after the refresh
     * resubscribes, so fetches then run against the refreshed status.
     */
    fun onResume() {
        sendLikeFromPartnerScreenEvent()

        resumeJob?.cancel()
        resumeJob = viewModelScope.launch {
            initialFetchLikeFromPartnersRelay.emit(false)
            likeFilterRepository.fetchLikeFilterCondition()
            ensureActive()
            initialFetchLikeFromPartnersRelay.emit(true)
        }
    }

    /**
     * The count is cleared at once, while the gate closes in a launched coroutine that may run
     * slightly later.
     */
    fun onPause() {
        resumeJob?.cancel()
        viewModelScope.launch {
            initialFetchLikeFromPartnersRelay.emit(false)
        }
        totalMatchCountData.update { null }
    }

    /**
     * Disposes the RxJava subscriptions made in init. Coroutines in viewModelScope are cancelled
     * by the ViewModel framework on clear.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    companion object
}
