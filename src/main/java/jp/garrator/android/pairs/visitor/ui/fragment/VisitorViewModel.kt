/*
 * Drives the visitor screen: it turns visitor records from the repository into grid UI state, runs
 * first-page and paged fetches, and publishes one-shot navigation and prompt events. Fetching is
 * wired in init: each emission of the like-filter condition status restarts a collector on
 * refreshSignal, and that collector does a full reload at once. onRefresh and onPaginate feed the
 * same signal. Screen state combines local loading, empty and eligibility flags with the
 * repository's visitors (grouped by the day of the visit) and a three-column feature flag, which
 * picks between the legacy and newer item mappers. Top banners load once at construction; showing
 * one logs its impression, tapping one logs the tap and opens its deep link. A tapped cell opens the
 * partner's profile, or for a secret or restricted visitor asks for what would show them.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.CancellationException
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlag
import jp.garrator.android.pairs.core.main.data.featureflag.FeatureFlagRepository
import jp.garrator.android.pairs.core.main.domain.usecase.ObserveLikeFilterConditionStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.visitor.ui.component.VisitorGridInvisibleMode
import jp.garrator.android.pairs.visitor.ui.component.legacy.ApproachState
import jp.garrator.android.pairs.visitor.ui.component.legacy.LegacyVisitorGridInvisibleMode
import jp.garrator.android.pairs.visitor.ui.component.legacy.LegacyVisitorGridRestrictedState
import jp.garrator.android.pairs.visitor.ui.component.legacy.LegacyVisitorGridSecretState
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AgeNotVerifiedEvent
import unnamed.Approach
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.InvisiblePartnerItem
import unnamed.LegacyApi
import unnamed.LegacyVisitorGridInvisibleState
import unnamed.LegacyVisitorGridNormalState
import unnamed.LegacyVisitorGridState
import unnamed.LegacyVisitorItem
import unnamed.LikeFilterRepositoryContract
import unnamed.MaleVisitorEvent
import unnamed.MeRepository
import unnamed.NormalPartnerItem
import unnamed.PartnerDataSource
import unnamed.PartnerRecord
import unnamed.RestrictedPartnerItem
import unnamed.ReviewVisitorEvent
import unnamed.SecretPartnerItem
import unnamed.UserSettingUpdater
import unnamed.VisitorBannerModel
import unnamed.VisitorEvent
import unnamed.VisitorGridModel
import unnamed.VisitorItem
import unnamed.PartnerRepository2
import unnamed.VisitorTopBannerUiState

class VisitorViewModel(
    internal val meRepository: MeRepository,
    internal val partnerRepository: PartnerDataSource,
    private val visitorRepository: PartnerRepository2,
    private val favoriteUseCase: UserSettingUpdater,
    private val analyticsLogHandler: EventController,
    internal val inAppMessageRepository: InAppMessageRepository,
    private val likeFilterRepository: LikeFilterRepositoryContract,
    private val observeLikeFilterConditionStatus: ObserveLikeFilterConditionStatus,
    private val featureFlagRepository: FeatureFlagRepository,
) : BaseViewModel() {
    // true reloads from the first item, false loads the next page
    internal val refreshSignal = MutableSharedFlow<Boolean>()
    /**
     * Set only by full reloads: it becomes true when the first page comes back empty and stays as
     * it was when the fetch fails.
     */
    private val emptyVisitorsState = MutableStateFlow(false)
    /**
     * Raised around each fetch in fetchVisitorsInternal; a paging request from an ineligible user
     * never touches it.
     */
    private val loadingState = MutableStateFlow(false)
    /**
     * Becomes true when a paging attempt finds the user not eligible. onTaskCompleted recomputes
     * it from the profile, which can turn it back to false.
     */
    private val notEligibleState = MutableStateFlow(false)
    private val taskCompletedState = MutableStateFlow(false)

    /**
     * Null until the in-app message repository returns. The load is launched once when the
     * ViewModel is built, and nothing else assigns this stream.
     */
    private val topBannerModelStream: MutableStateFlow<ImmutableList<VisitorBannerModel>?> =
        MutableStateFlow<ImmutableList<VisitorBannerModel>?>(null).also { stream ->
            viewModelScope.launch {
                stream.value = inAppMessageRepository.getVisitorTopBanners().getOrNull()
            }
        }

    /**
     * The upstream stays collected for 5 seconds after the last subscriber leaves, so a quick
     * configuration change does not restart it. The default VisitorTopBannerUiState is shown until
     * the first mapping.
     */
    val topBannerModelFlow: StateFlow<VisitorTopBannerUiState> = topBannerModelStream
        .map { banners ->
            VisitorTopBannerUiState(
                banners,
                onClick = VisitorTopBannerShownListener(this),
                onDisplay = VisitorTopBannerDismissedListener(this),
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), VisitorTopBannerUiState())

    /**
     * Rebuilds the whole screen state whenever any of the six sources emits (VisitorUiStateCollector:
     * the visitors are grouped by the day of their visit, each day becoming one DaySection).
     */
    internal val screenStateFlow: StateFlow<VisitorUiState> = VisitorUiStateFlow(
        combineTuple(
            emptyVisitorsState,
            loadingState,
            notEligibleState,
            taskCompletedState,
            visitorRepository.partnerListStream,
            featureFlagRepository.observeFeatureEnabled(FeatureFlag.Key.VisitorScreenThreeColumns),
        ),
        this,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), VisitorUiState())

    /**
     * Created with no replay and no buffer. An event emitted while nothing collects
     * eventFlow is dropped, and with a collector present, emit suspends until the event is
     * taken.
     */
    internal val mutableEventFlow = MutableSharedFlow<VisitorEvent>()

    val eventFlow: SharedFlow<VisitorEvent> = mutableEventFlow.asSharedFlow()

    init {
        // Runs after all the property initializers above, so screenStateFlow and the state flows
        // exist before the first fetch reads screenStateFlow.value.
        setupFetchingVisitors()
    }

    /**
     * Returns null while banners are still loading or when the position is outside the list, e.g.
     * position 3 of a 3-item list.
     */
    internal fun getTopBannerAtOf(position: Int): VisitorBannerModel? {
        return topBannerModelStream.value?.getOrNull(position)
    }

    /**
     * Each call launches its own coroutine in viewModelScope, so the UI callback returns at once;
     * banner.id identifies the banner in the impression event.
     */
    internal fun sendTopBannerImpressionOf(banner: VisitorBannerModel) = viewModelScope.launch {
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.VisitorTopBanner(System.currentTimeMillis(), banner.id)
        )
    }

    /**
     * Same as the impression logger, but it sends the tap event parameter.
     */
    internal fun sendTopBannerTapOf(banner: VisitorBannerModel) = viewModelScope.launch {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.VisitorTopBanner(System.currentTimeMillis(), banner.id)
        )
    }

    /**
     * flatMapLatest cancels the running collector, including any fetch in progress, whenever the
     * like-filter status emits. It then starts a new collector whose onStart emits true, so a full
     * reload always follows a filter change.
     */
    private fun setupFetchingVisitors() {
        observeLikeFilterConditionStatus()
            .flatMapLatest {
                refreshSignal
                    .onStart { emit(true) }
                    .onEach { isRefresh -> fetchVisitorsInternal(isRefresh) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Full reloads skip the eligibility check and always start from index 0. Paging first loads
     * the current user, then either returns early, possibly with a prompt event, or fetches from
     * the current item count.
     */
    internal suspend fun fetchVisitorsInternal(isRefresh: Boolean) {
        if (isRefresh) {
            loadingState.update { true }
            val result = visitorRepository.fetchPartners(0)
            // The repository reports failures as Result values, so cancellation from flatMapLatest
            // or viewModelScope is rethrown here instead of being treated as an ordinary failed
            // fetch.
            result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
            // Only the emptiness of the returned list is read here; the grid itself is built from
            // visitorStatusFlow.
            result.onSuccess { visitors -> emptyVisitorsState.update { visitors.isEmpty() } }
            loadingState.update { false }
            return
        }

        val meResult = meRepository.getMe()
        meResult.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        // If the profile cannot be loaded, the page request is dropped without touching any state.
        val me = meResult.getOrElse { return }

        if (!me.isEligibleToSeeAllVisitors()) {
            // Inside this branch the expression is always true.
            notEligibleState.update { !me.isEligibleToSeeAllVisitors() }
            // Only when exactly 12 items are shown does a paging attempt wait 500 ms and prompt.
            // Males get MaleVisitorEvent, and females get AgeNotVerifiedEvent only if their age is
            // not verified; any other item count just returns.
            if (screenStateFlow.value.itemCount == 12) {
                delay(500.milliseconds)
                when (me.gender) {
                    Gender.Male -> mutableEventFlow.emit(MaleVisitorEvent)
                    Gender.Female -> if (me.isAgeNotVerified()) {
                        mutableEventFlow.emit(AgeNotVerifiedEvent)
                    }
                }
            }
            return
        }

        loadingState.update { true }
        // Paging continues from the number of items already shown: with 24 items on screen, the
        // request starts at index 24.
        val result = visitorRepository.fetchPartners(screenStateFlow.value.itemCount)
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        // Loading ends whether the page succeeded or failed.
        loadingState.update { false }
    }

    /**
     * Unlike the paging path, a female whose age is in review gets ReviewVisitorEvent and any
     * other female gets AgeNotVerifiedEvent. A failed profile load emits nothing.
     */
    fun onAccessAllVisitorsClicked() {
        viewModelScope.launch {
            meRepository.getMe().onSuccess { me ->
                when (me.gender) {
                    Gender.Male -> mutableEventFlow.emit(MaleVisitorEvent)
                    Gender.Female -> if (me.isAgeInReview()) {
                        mutableEventFlow.emit(ReviewVisitorEvent)
                    } else {
                        mutableEventFlow.emit(AgeNotVerifiedEvent)
                    }
                }
            }
        }
    }

    /**
     * Sends the new favorite value for the partner id wrapped as CoreUserType.ID; nothing in this
     * method changes the grid state.
     */
    @LegacyApi
    fun onLegacyFavoriteClicked(state: LegacyVisitorGridState, newValue: Boolean) {
        viewModelScope.launch {
            favoriteUseCase.updateUserSetting(CoreUserType.ID(state.id), newValue)
        }
    }

    /**
     * LegacyVisitorClickHandler picks the event by the cell: a partner's profile, or for a secret or
     * restricted visitor what the user must do to see them. It goes through eventFlow, so the event
     * is dropped if the screen is not collecting events at that moment.
     */
    @LegacyApi
    fun onLegacyVisitorClicked(state: LegacyVisitorGridState) {
        viewModelScope.launch {
            LegacyVisitorClickHandler(state, this@VisitorViewModel)()
        }
    }

    /**
     * Requests the next page through refreshSignal; fetchVisitorsInternal decides from the user's
     * eligibility whether to fetch or return early.
     */
    fun onPaginate() {
        viewModelScope.launch {
            refreshSignal.emit(false)
        }
    }

    /**
     * Requests a full reload from index 0 through the same signal.
     */
    fun onRefresh() {
        viewModelScope.launch {
            refreshSignal.emit(true)
        }
    }

    /**
     * Refreshes the like-filter repository on each resume; this method does not emit on
     * refreshSignal itself.
     */
    fun onResume() {
        viewModelScope.launch {
            likeFilterRepository.fetchLikeFilterCondition()
        }
    }

    /**
     * Reads the profile with fetchMe, updates eligibility from it, marks the task done and
     * triggers a full reload. If the fetch fails, nothing changes.
     */
    fun onTaskCompleted() {
        viewModelScope.launch {
            meRepository.fetchMe()
                .onSuccess { me ->
                    notEligibleState.update { !me.isEligibleToSeeAllVisitors() }
                    taskCompletedState.update { true }
                    this@VisitorViewModel.onRefresh()
                }
        }
    }

    fun onVisitorClicked(state: VisitorGridModel) {
        viewModelScope.launch {
            VisitorClickHandler(state, this@VisitorViewModel)()
        }
    }

    /**
     * Maps one day's records to legacy grid states. The order of the when branches sets
     * precedence: a partner both hidden and blocked shows as Hide, and private mode applies only
     * when none of hide, block or inactive does.
     */
    @LegacyApi
    internal fun mapLegacyVisitorGroupEntry(
        targetDateToRawRecord: Map.Entry<LocalDate, List<PartnerRecord>>,
    ): DaySection.LegacyDaySection {
        return targetDateToRawRecord
            .let { (targetDate, rawRecords) ->
                val entryItems = rawRecords.map { rawRecord ->
                    when (rawRecord) {
                        is PartnerRecord.Normal -> {
                            val partner = rawRecord.partner
                            val createdAt = rawRecord.createdAt
                            when {
                                partner.state.hide -> {
                                    LegacyVisitorGridInvisibleState(
                                        partner.id,
                                        Uri.parse(partner.mainImage.url),
                                        LegacyVisitorGridInvisibleMode.Hide,
                                    )
                                }

                                partner.state.block -> {
                                    LegacyVisitorGridInvisibleState(
                                        partner.id,
                                        Uri.parse(partner.mainImage.url),
                                        LegacyVisitorGridInvisibleMode.Block,
                                    )
                                }

                                // An accountStatus of false marks the partner Inactive.
                                !partner.accountStatus -> {
                                    LegacyVisitorGridInvisibleState(
                                        partner.id,
                                        Uri.parse(partner.mainImage.url),
                                        LegacyVisitorGridInvisibleMode.Inactive,
                                    )
                                }

                                partner.state.privateMode -> {
                                    LegacyVisitorGridInvisibleState(
                                        partner.id,
                                        Uri.parse(partner.mainImage.url),
                                        LegacyVisitorGridInvisibleMode.PrivateMode,
                                    )
                                }

                                else -> {
                                    LegacyVisitorGridNormalState(
                                        partner.id,
                                        Uri.parse(partner.mainImage.url),
                                        partner.isNew,
                                        partner.state.favorite,
                                        partner.state.isCommittedOption(),
                                        ApproachState.resolve(partner),
                                        partner.realMindMatchCount,
                                        partner.age,
                                        partner.profile.residenceState,
                                        createdAt,
                                        LastLoginState.fromId(partner.profile.lastLoginId),
                                    )
                                }
                            }
                        }

                        is PartnerRecord.Secret -> {
                            // Secret and restricted records get a fresh random UUID as their id on
                            // every mapping, so each new screenStateFlow emission gives these
                            // cells different ids.
                            LegacyVisitorGridSecretState(
                                UUID.randomUUID().toString(),
                                rawRecord.partner.mainImageUri,
                                rawRecord.partner.isNew,
                                rawRecord.partner.realMindMatchCount,
                                rawRecord.partner.age,
                                rawRecord.partner.residence,
                                rawRecord.createdAt,
                                rawRecord.partner.lastLoginState,
                            )
                        }

                        is PartnerRecord.Restricted -> {
                            LegacyVisitorGridRestrictedState(
                                UUID.randomUUID().toString(),
                                Uri.parse(rawRecord.partner.mainImage.url),
                                rawRecord.partner.isNew,
                                rawRecord.partner.realMindMatchCount,
                                rawRecord.partner.isCommittedOptionEnabled,
                                rawRecord.partner.age,
                                rawRecord.partner.residence,
                                rawRecord.createdAt,
                                rawRecord.partner.lastLoginState,
                                false,
                                false,
                            )
                        }
                    }.let { legacyState ->
                        LegacyVisitorItem(legacyState)
                    }
                }

                DaySection.LegacyDaySection(targetDate, entryItems)
            }
    }

    /**
     * Uses the same precedence as the legacy mapper, but NormalPartnerItem takes no favorite flag
     * and uses Approach instead of ApproachState.
     */
    internal fun mapVisitorGroupEntry(
        targetDateToRawRecord: Map.Entry<LocalDate, List<PartnerRecord>>,
    ): DaySection.NewDaySection {
        return targetDateToRawRecord
            .let { (targetDate, rawRecords) ->
                val entryItems = rawRecords.map { rawRecord ->
                    when (rawRecord) {
                        is PartnerRecord.Normal -> {
                            val partner = rawRecord.partner
                            val createdAt = rawRecord.createdAt
                            when {
                                partner.state.hide -> InvisiblePartnerItem(
                                    partner.id,
                                    Uri.parse(partner.mainImage.url),
                                    VisitorGridInvisibleMode.Hide,
                                )

                                partner.state.block -> InvisiblePartnerItem(
                                    partner.id,
                                    Uri.parse(partner.mainImage.url),
                                    VisitorGridInvisibleMode.Block,
                                )

                                !partner.accountStatus -> InvisiblePartnerItem(
                                    partner.id,
                                    Uri.parse(partner.mainImage.url),
                                    VisitorGridInvisibleMode.Inactive,
                                )

                                partner.state.privateMode -> InvisiblePartnerItem(
                                    partner.id,
                                    Uri.parse(partner.mainImage.url),
                                    VisitorGridInvisibleMode.PrivateMode,
                                )

                                else -> NormalPartnerItem(
                                    partner.id,
                                    Uri.parse(partner.mainImage.url),
                                    partner.isNew,
                                    partner.state.isCommittedOption(),
                                    Approach.from(partner),
                                    partner.realMindMatchCount,
                                    partner.age,
                                    partner.profile.residenceState,
                                    createdAt,
                                    LastLoginState.fromId(partner.profile.lastLoginId),
                                )
                            }
                        }

                        is PartnerRecord.Secret -> {
                            // As in the legacy mapper, a new random id is generated each time this
                            // mapping runs.
                            SecretPartnerItem(
                                UUID.randomUUID().toString(),
                                rawRecord.partner.mainImageUri,
                                rawRecord.partner.isNew,
                                rawRecord.partner.realMindMatchCount,
                                rawRecord.partner.age,
                                rawRecord.partner.residence,
                                rawRecord.createdAt,
                                rawRecord.partner.lastLoginState,
                            )
                        }

                        is PartnerRecord.Restricted -> {
                            RestrictedPartnerItem(
                                UUID.randomUUID().toString(),
                                Uri.parse(rawRecord.partner.mainImage.url),
                                rawRecord.partner.isNew,
                                rawRecord.partner.realMindMatchCount,
                                rawRecord.partner.isCommittedOptionEnabled,
                                rawRecord.partner.age,
                                rawRecord.partner.residence,
                                rawRecord.createdAt,
                                rawRecord.partner.lastLoginState,
                            )
                        }
                    }.let { item ->
                        VisitorItem(item)
                    }
                }

                // Each date becomes one section, holding its items in the order the repository
                // listed the records.
                DaySection.NewDaySection(targetDate, entryItems)
            }
    }

    companion object
}
