/*
 * Turns several streams of community data into one screen state for the community top page.
 * Upstream flows are expected to be combined into a triple of grid lists and a seven-part tuple.
 * mapCategorizedItems folds the triple into a CategorizedItemList, and mapToUiStates turns each
 * tuple into a TopUiState. Each emission reads the current region and calls mapToUiStateFrom,
 * which decides between an empty state and a filled one. The categorized sections come out in the
 * fixed order recommend, trend, popular.
 *
 * Merged in from CommunityViewModel.2.kt:
 * Builds the state of a community top screen from several repositories and exposes it as one
 * `StateFlow`, plus a one-shot event stream. `load` runs concurrent fetches that write campaign,
 * picked, joined and category data into private `MutableStateFlow`s, while the recommend, trend
 * and popular lists arrive from repository observation flows. All of these, with the current user,
 * are combined into `uiState`, which the screen collects. Join actions optimistically mark
 * campaign entries as joined, then call the server and emit a toast event on success. The viewed
 * and joined handlers read the current state values to look up names and category ids for
 * analytics events.
 */
package jp.garrator.android.pairs.community.ui.top

import androidx.lifecycle.ViewModel
import com.zhuinden.tupleskt.Tuple7
import jp.garrator.android.pairs.community.ui.categorized.CommunityCategorizedSectionUiState
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import unnamed.CampaignParticipant
import unnamed.CampaignParticipantUi
import unnamed.CollectionUtils
import unnamed.CommunityGridItemUiState
import unnamed.CommunityJoinedSectionUiState
import unnamed.CommunityPickupSectionUiState
import unnamed.ImmutableList2
import unnamed.PickedState
import unnamed.StringResources2
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.community.domain.repository.CommunityCampaignRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityCategoryRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityPickedRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository
import jp.garrator.android.pairs.community.domain.usecase.CommunityCampaignUseCase
import jp.garrator.android.pairs.community.extension.toUiStates
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKind
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType
import jp.garrator.android.pairs.core.main.util.invokeResultsConcurrent
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsService
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.BaseViewModel
import unnamed.CommunityCategoryUiState
import unnamed.Environment
import unnamed.MeRepository
import unnamed.PickedResult
import unnamed.StringResources

/**
 * `meRepository` is a plain constructor parameter, not a property, because it is only read once
 * while `uiState` is initialised.
 */
class CommunityViewModel(
    private val communityCampaignUseCase: CommunityCampaignUseCase,
    private val communityCampaignRepository: CommunityCampaignRepository,
    private val communityPickedRepository: CommunityPickedRepository,
    private val communityRepository: CommunityRepository,
    private val communityUserRepository: CommunityUserRepository,
    private val communityCategoryRepository: CommunityCategoryRepository,
    private val inAppMessageRepository: InAppMessageRepository,
    private val environment: Environment,
    private val analyticsService: AnalyticsService,
    meRepository: MeRepository
): ViewModel() {

    /**
     * Builds the screen state on the dispatcher held in defaultDispatcher. The participant list
     * and the user never decide whether the result is None; only the five community sources do.
     */
    private suspend fun mapToUiStateFrom(
        pickupCommunities: ImmutableList2<CommunityPickupSectionUiState>,
        pickupCommunityParticipants: List<CampaignParticipantUi>,
        pickedCommunity: PickedState?,
        joinedCommunities: ImmutableList2<CommunityJoinedSectionUiState>,
        categorizedCommunities: CategorizedItemList,
        awardedCommunities: ImmutableList2<CampaignParticipant>,
        me: Me,
        supportedRegion: Region,
    ): TopUiState = withContext(defaultDispatcher) {
        // Attach the matching participant info to each pickup community
        val pickupCommunityUiStates = if (pickupCommunityParticipants.isEmpty()) {
            // With no participant data the pickup items pass through unchanged, so any countText
            // they already carry is kept.
            pickupCommunities
        } else {
            pickupCommunities.map {
                // Matches by communityId and takes the first hit, so a duplicate participant entry
                // for the same community is ignored.
                val community = pickupCommunityParticipants.firstOrNull { ui ->
                    ui.communityId == it.communityId
                }
                // This replaces countText even when nothing matches, so an unmatched pickup item
                // ends up with a null countText once any participant data exists.
                it.copy(countText = community?.let { participant -> toCountText(participant) })
            }
        }
        when {
            // None is chosen only when all five sources are empty at once; a single daily pick
            // alone is enough to give Ideal.
            pickupCommunities.isEmpty() &&
                    pickedCommunity == null &&
                    joinedCommunities.isEmpty() &&
                    !categorizedCommunities.hasItems() &&
                    awardedCommunities.isEmpty() -> {
                TopUiState.None
            }
            else -> {
                val isTabCommunityEnabled = supportedRegion.toggle.community().isTabCommunityEnabled()
                // The campaign icon needs both the region toggle and at least one categorized
                // item, so awarded communities alone never turn it on.
                val showCampaignIcon = supportedRegion.toggle.community().isCampaignIconEnabled() &&
                        categorizedCommunities.hasItems()
                TopUiState.Ideal(
                    isTabCommunityEnabled = isTabCommunityEnabled,
                    pickupSections = CollectionUtils.toImmutableList(pickupCommunityUiStates),
                    dailyPick = pickedCommunity,
                    joinedSection = joinedCommunities,
                    categorizedSections = CollectionUtils.toImmutableList(
                        listOfNotNull(
                            if (categorizedCommunities.recommend.isNotEmpty()) {
                                // Each section is built only if its list is non-empty, and
                                // listOfNotNull drops the nulls. For example, 3 recommended, 0
                                // trend and 2 popular give two sections, recommend then popular.
                                CommunityCategorizedSectionUiState(
                                    title = TextResource.of(StringResources2.community_tab_community_recommended_section),
                                    categorizedType = CommunityCategorizedSectionUiState.CategorizedType.Recommend,
                                    items = categorizedCommunities.recommend
                                )
                            } else {
                                null
                            },
                            if (categorizedCommunities.trend.isNotEmpty()) {
                                CommunityCategorizedSectionUiState(
                                    title = TextResource.of(StringResources2.community_tab_community_trend_section),
                                    categorizedType = CommunityCategorizedSectionUiState.CategorizedType.Trend,
                                    items = categorizedCommunities.trend
                                )
                            } else {
                                null
                            },
                            if (categorizedCommunities.popular.isNotEmpty()) {
                                CommunityCategorizedSectionUiState(
                                    title = TextResource.of(StringResources2.community_tab_community_popular_section),
                                    categorizedType = CommunityCategorizedSectionUiState.CategorizedType.Popular,
                                    items = categorizedCommunities.popular
                                )
                            } else {
                                null
                            },
                        )
                    ),
                    campaignSections = awardedCommunities,
                    showCampaignIcon = showCampaignIcon,
                    myViewModelId = me.id,
                    myNickname = me.inReviewNicknameIfAvailable
                )
            }
        }
    }

    /**
     * Destructures the triple in the order (recommend, popular, trend) and passes it on by
     * position. Upstream must build the triple in that same order, or the lists land in the wrong
     * sections.
     */
    private fun Flow<Triple<List<CommunityGridItemUiState>, List<CommunityGridItemUiState>, List<CommunityGridItemUiState>>>.mapCategorizedItems(): Flow<CategorizedItemList> {
        return transform { (categorized, popular, trend) ->
            emit(
                mapToCategorizedCommunitiesFrom(
                    categorized,
                    popular,
                    trend
                )
            )
        }
    }

    private fun Flow<Tuple7<ImmutableList2<CommunityPickupSectionUiState>, List<CampaignParticipantUi>, PickedState?, ImmutableList2<CommunityJoinedSectionUiState>, CategorizedItemList, ImmutableList2<CampaignParticipant>, Me>>.mapToUiStates(
    ): Flow<TopUiState> {
        // The region is read again for every tuple, so a toggle change takes effect at the next
        // emission and not before.
        return transform { (pickup, participants, picked, joined, categorized, awarded, me) ->
            val supportedRegion = environment.currentRegion()
            emit(
                mapToUiStateFrom(
                    pickupCommunities = pickup,
                    pickupCommunityParticipants = participants,
                    pickedCommunity = picked,
                    joinedCommunities = joined,
                    categorizedCommunities = categorized,
                    awardedCommunities = awarded,
                    me = me,
                    supportedRegion = supportedRegion,
                )
            )
        }
    }

    /**
     * Holds the three categorized grids after they have been made immutable. Its hasItems check
     * feeds both the None decision and the campaign icon flag.
     * Being a data class, equal lists compare equal, so `stateIn` and `distinctUntilChanged`
     * downstream can skip repeats. The defaults give the empty initial value of
     * `categorizedState`.
     */
    private class CategorizedItemList(
        val recommend: ImmutableList2<CommunityGridItemUiState>,
        val trend: ImmutableList2<CommunityGridItemUiState>,
        val popular: ImmutableList2<CommunityGridItemUiState>,
    ) {
        fun hasItems(): Boolean =
            recommend.isNotEmpty() || trend.isNotEmpty() || popular.isNotEmpty()

        /**
         * True when at least one of the three lists is non-empty. For example, empty recommend and
         * trend lists plus one popular item give true.
         */
        val hasItems: Boolean
            get() = recommend.isNotEmpty() || trend.isNotEmpty() || popular.isNotEmpty()
    }

    /**
     * Only wraps each list with CollectionUtils.toImmutableList and filters nothing, so empty
     * lists stay empty and later simply produce no section. The parameter order differs from the
     * field order, and the call maps each list to its field by name.
     */
    private suspend fun mapToCategorizedCommunitiesFrom(
        recommendedCommunityIds: List<CommunityGridItemUiState>,
        popularCommunityIds: List<CommunityGridItemUiState>,
        trendCommunityIds: List<CommunityGridItemUiState>
    ): CategorizedItemList {
        return CategorizedItemList(
            recommend = CollectionUtils.toImmutableList(recommendedCommunityIds),
            trend = CollectionUtils.toImmutableList(trendCommunityIds),
            popular = CollectionUtils.toImmutableList(popularCommunityIds),
        )
    }


    /**
     * Created with no replay or buffer, so an event emitted while nothing collects `events` is
     * dropped rather than queued.
     */
    private val eventFlow = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = eventFlow

    // State holders
    private val campaignCommunitiesState = MutableStateFlow<ImmutableList<CommunityPickupSectionUiState>>(persistentListOf())
    /**
     * Filled only after the campaign list is known, so it can lag behind
     * `campaignCommunitiesState` within one load.
     */
    private val participantsState = MutableStateFlow<List<CampaignParticipantUi>>(emptyList())
    /**
     * Null both before the first load and when the picked result is neither `Ideal` nor `Empty`.
     */
    private val pickedCommunitiesState = MutableStateFlow<PickedState?>(null)
    private val joinedCommunitiesState = MutableStateFlow<ImmutableList<CommunityJoinedSectionUiState>>(persistentListOf())

    /**
     * `combineTuple` emits only after all three observation flows have emitted at least once, and
     * then on every later change. `WhileSubscribed(5_000)` keeps the upstream active for 5 seconds
     * after the last collector leaves. Since this flow is only collected through `uiState`, its
     * `value` stays the empty default until `uiState` has a collector.
     */
    private val categorizedState: StateFlow<CategorizedItemList> = combineTuple(
        communityRepository.observeCommunitiesByKind(CommunityCategoryKindType.Recommend),
        communityRepository.observeCommunitiesByKind(CommunityCategoryKindType.Trend),
        communityRepository.observeCommunitiesByKind(CommunityCategoryKindType.Popular),
    )
        .transform { (recommend, trend, popular) ->
            emit(mapToCategorizedCommunitiesFrom(recommend, trend, popular))
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            CategorizedItemList()
        )

    /**
     * Holds the raw category entities so `findCategoryById` can return them. Its UI form is
     * derived separately below.
     */
    private val categoriesState = MutableStateFlow<List<CommunityCategory>>(emptyList())

    /**
     * Produces the `ImmutableList<CommunityCategoryUiState>` that `mapToUiStateFrom` takes as its
     * categories argument.
     */
    private val categoryUiStates = categoriesState.toUiStates()

    /**
     * The four `MutableStateFlow`s and `categoryUiStates` start with values, so the first
     * `Content` waits mainly on `observeMe` and on `categorizedState` getting past its upstream
     * gate. Until then subscribers see `TopUiState.None`. `distinctUntilChanged` drops a mapped
     * state equal to the previous one, so an upstream change that yields the same state causes no
     * recomposition.
     */
    val uiState: StateFlow<TopUiState> = combineTuple(
        campaignCommunitiesState,
        participantsState,
        pickedCommunitiesState,
        joinedCommunitiesState,
        categorizedState,
        categoryUiStates,
        meRepository.observeMe(),
    )
        .transform { (campaigns, participants, picked, joined, categorized, categories, me) ->
            emit(
                mapToUiStateFrom(
                    campaigns,
                    participants,
                    picked,
                    joined,
                    categorized,
                    categories,
                    me,
                    environment.region
                )
            )
        }
        .distinctUntilChanged()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            TopUiState.None
        )

    // region Fetch Logic
    private suspend fun fetchCampaignCommunities(): Result<ImmutableList<CommunityPickupSectionUiState>> {
        // A failed repository result is rethrown by `getOrThrow` and turned back into a failed
        // `Result` by `runCatching`. `participants` is left null here because participant counts
        // come from a separate call into `participantsState`.
        return runCatching {
            communityCampaignRepository.getSummaries().getOrThrow().map { campaign ->
                CommunityPickupSectionUiState(
                    communityId = campaign.communityId,
                    name = campaign.title,
                    photoUrl = campaign.imageUrl,
                    participants = null,
                    isJoin = campaign.isJoin,
                    categoryId = campaign.categoryId,
                )
            }.toImmutableList()
        }
    }

    private suspend fun fetchCampaignCommunityParticipants(
        campaigns: List<CommunityPickupSectionUiState>
    ): Result<List<CampaignParticipantUi>> {
        // An empty campaign list skips the use-case call and succeeds with an empty list.
        return runCatching {
            val ids = campaigns.map { it.communityId }
            if (ids.isEmpty()) emptyList() else communityCampaignUseCase.getCommunityCampaignParticipants(ids).getOrThrow()
        }
    }


    private suspend fun fetchCommunityCategories(): Result<List<CommunityCategory>> {
        return runCatching {
            communityCategoryRepository.fetchCommunityCategories().getOrThrow()
        }
    }

    private suspend fun fetchJoinedCommunities(): Result<ImmutableList<CommunityJoinedSectionUiState>> {
        return runCatching {
            // Only the `data` payload of the joined-communities response is mapped. Each entity
            // becomes one joined-section row, with its partner icons copied into an immutable
            // list.
            communityRepository.fetchJoinedCommunities().getOrThrow().data.map { community ->
                CommunityJoinedSectionUiState(
                    communityId = community.communityId,
                    communityName = community.name,
                    communityPhotoUrl = community.photoUrl,
                    isPickup = community.isPickup,
                    partnerIcons = community.partnerIcons.toImmutableList(),
                    count = community.participants,
                    categoryId = community.categoryId
                )
            }.toImmutableList()
        }
    }

    private suspend fun fetchPickedCommunities(): Result<PickedState?> {
        return runCatching {
            // Any `PickedResult` other than `Ideal` or `Empty` maps to a successful null.
            // `onPickedCommunityViewed` then logs nothing.
            when (val result = communityPickedRepository.getCommunityPicked().getOrThrow()) {
                is PickedResult.Ideal -> PickedState.Picked(
                    title = result.title,
                    subtitle = result.subtitle,
                    rank = result.rank,
                    imageUrl = result.imageUrl,
                    participants = result.participants,
                    icons = result.icons.toImmutableList(),
                    categoryName = result.categoryName,
                    categoryId = result.categoryId,
                    communityId = result.communityId
                )

                is PickedResult.Empty -> PickedState.Unpicked(
                    result.categoryName,
                    result.categoryId
                )

                else -> null
            }
        }
    }

    /**
     * The result is returned unchanged and nothing here stores it. `load` only triggers the fetch.
     */
    private suspend fun loadCommunityCategoryKinds(): Result<List<CommunityCategoryKind>> {
        return communityRepository.fetchCommunityCategoryKinds()
    }

    private suspend fun loadContent(): Result<Unit> {
        // `coroutineScope` makes the async blocks children of one scope, so the first failure
        // cancels the remaining fetches and rethrows. `runCatching` then turns that into a failed
        // `Result`.
        return runCatching {
            coroutineScope {
                // The four independent fetches start together. Only the participants fetch has to
                // wait, because it needs the campaign ids.
                val campaignsDeferred = async { fetchCampaignCommunities().getOrThrow() }
                val pickedDeferred = async { fetchPickedCommunities().getOrThrow() }
                val joinedDeferred = async { fetchJoinedCommunities().getOrThrow() }
                val categoriesDeferred = async { fetchCommunityCategories().getOrThrow() }

                val campaigns = campaignsDeferred.await()
                // Launched after the campaigns resolve, and it runs while the other fetches may
                // still be in flight.
                val participantsDeferred = async { fetchCampaignCommunityParticipants(campaigns).getOrThrow() }

                // The states are written one by one in this order. If a later await throws, the
                // states already written keep their new values while the rest keep their old ones.
                campaignCommunitiesState.update { campaigns }
                pickedCommunitiesState.update { pickedDeferred.await() }
                joinedCommunitiesState.update { joinedDeferred.await() }
                categoriesState.update { categoriesDeferred.await() }
                participantsState.update { participantsDeferred.await() }
            }
        }
    }

    // endregion

    // region Transformation Functions
    private suspend fun mapToCategorizedCommunitiesFrom(
        recommend: List<Community>,
        trend: List<Community>,
        popular: List<Community>
    ): CategorizedItemList = withContext(Dispatchers.Default) {
        // An entity keeps its position in the list it came from. If all three inputs are empty,
        // `hasItems` is false.
        CategorizedItemList(
            recommend = recommend.map { toCommunityItem(it) }.toImmutableList(),
            trend = trend.map { toCommunityItem(it) }.toImmutableList(),
            popular = popular.map { toCommunityItem(it) }.toImmutableList(),
        )
    }

    /**
     * This runs on `Dispatchers.Default` for every combined emission. `region` is read from
     * `environment` at that moment rather than observed.
     */
    private suspend fun mapToUiStateFrom(
        campaignCommunities: ImmutableList<CommunityPickupSectionUiState>,
        participants: List<CampaignParticipantUi>,
        picked: PickedState?,
        joinedCommunities: ImmutableList<CommunityJoinedSectionUiState>,
        categorized: CategorizedItemList,
        categories: ImmutableList<CommunityCategoryUiState>,
        me: Me,
        region: Region
    ): TopUiState = withContext(Dispatchers.Default) {
        // Participant entries become formatted text here, and `hasCategorizedCommunities` is true
        // when any of the three categorized lists has an item.
        TopUiState.Content(
            campaignCommunities = campaignCommunities,
            campaignParticipantTexts = participants.map { toParticipantText(it) }.toImmutableList(),
            pickedCommunity = picked,
            joinedCommunities = joinedCommunities,
            recommendCommunities = categorized.recommend,
            trendCommunities = categorized.trend,
            popularCommunities = categorized.popular,
            hasCategorizedCommunities = categorized.hasItems,
            categories = categories,
            me = me,
            region = region,
        )
    }

    /**
     * Converts one entity into a grid cell. The category id is taken from the nested `category`
     * object, and `isJoined` reflects the entity as observed, not the optimistic campaign update.
     */
    private fun toCommunityItem(community: Community): CommunityGridItemUiState {
        return CommunityGridItemUiState(
            id = community.id,
            iconUrl = community.photoUrl,
            name = community.name,
            isPickup = community.isPickup,
            count = community.participants,
            isJoined = community.isJoin,
            categoryId = community.category.id
        )
    }

    private fun toParticipantText(
        participant: CampaignParticipantUi
    ): TextResource {
        // The `when` is used as an expression with only these two branches, so they must cover
        // every `Gender` value for the code to compile.
        val genderStringResId = when (participant.gender) {
            Gender.Female -> StringResources.female
            Gender.Male -> StringResources.male
        }
        // The gender-specific resource is formatted with the name and count. For example, a female
        // participant of "Tennis" with count 3 yields the female string filled with "Tennis" and
        // 3.
        return TextResource.ofResourceWithFormat(
            genderStringResId,
            participant.name,
            participant.count
        )
    }
    // endregion

    // region Action Functions
    fun findCategoryById(categoryId: Long): CommunityCategory? {
        // A linear search over the last loaded categories. It returns null before `load` has
        // filled the list or when no id matches.
        return categoriesState.value.find { it.id == categoryId }
    }

    private fun markCommunityJoined(communityId: Long) {
        // Only a matching entry not already joined is copied. Every other entry is kept as is, and
        // a fresh immutable list is written either way.
        campaignCommunitiesState.update { old ->
            old.map { community ->
                if (community.communityId == communityId && !community.isJoin) {
                    community.copy(isJoin = true)
                } else {
                    community
                }
            }.toImmutableList()
        }
    }

    fun joinCommunity(communityId: Long) {
        // The campaign state is updated before the server call and is not rolled back if the join
        // fails.
        markCommunityJoined(communityId)
        viewModelScope.launch {
            // A failed join gives null from `getOrNull`, so no toast is emitted. On success the
            // toast shows the name returned by the server.
            communityUserRepository.join(communityId).getOrNull()?.let { community ->
                eventFlow.emit(UiEvent.ShowCommunityJoinedToast(community.name))
            }
        }
    }

    fun load() {
        // Both loads are started together from `viewModelScope`. Their results are not inspected
        // here, so a failure leaves the states as the partial-update rules above describe.
        viewModelScope.launch {
            invokeResultsConcurrent(
                { loadContent() },
                { loadCommunityCategoryKinds() }
            )
        }
    }

    fun onCategorizedCommunityViewed(
        communityId: Long,
        categorizedType: CommunityCategorizedSectionUiState.CategorizedType
    ) {
        // The snapshot is empty unless `uiState` is being collected, and then no analytics event
        // is sent.
        val categorized = categorizedState.value
        // Each section type is looked up only in its own list, so an id present in another section
        // logs nothing.
        when (categorizedType) {
            CommunityCategorizedSectionUiState.CategorizedType.Recommend -> categorized.recommend.firstOrNull {
                it.id == communityId
            }?.let { item ->
                analyticsService.onEvent(
                    Event.Action.CommunityEvent.OpenRecommendCommunityDetail(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }

            CommunityCategorizedSectionUiState.CategorizedType.Trend -> categorized.trend.firstOrNull {
                it.id == communityId
            }?.let { item ->
                analyticsService.onEvent(
                    Event.Action.CommunityEvent.OpenTrendCommunityDetail(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }

            CommunityCategorizedSectionUiState.CategorizedType.Popular -> categorized.popular.firstOrNull {
                it.id == communityId
            }?.let { item ->
                analyticsService.onEvent(
                    Event.Action.CommunityEvent.OpenPopularCommunityDetail(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }
        }
    }

    fun onPickedCommunityViewed() {
        // Only a `Picked` state carries a title and category to log. `Unpicked` and null are
        // ignored.
        when (val picked = pickedCommunitiesState.value) {
            is PickedState.Picked -> {
                analyticsService.onEvent(
                    Event.Action.CommunityEvent.OpenDailyCommunity(
                        communityName = picked.title,
                        categoryId = picked.categoryId
                    )
                )
            }

            else -> {
                // no-op
            }
        }
    }

    fun onJoinedCommunityViewed(communityId: Long) {
        // An id that is not in the current joined list ends the call without an event.
        val item = joinedCommunitiesState.value.firstOrNull {
            it.communityId == communityId
        } ?: return

        analyticsService.onEvent(
            Event.Action.CommunityEvent.OpenJoinedCommunityDetail(
                communityName = item.communityName,
                categoryId = item.categoryId
            )
        )
    }

    fun onCampaignCommunityViewed(communityId: Long) {
        // The item comes from `campaignCommunitiesState`, so its `name` and `categoryId` come from
        // the campaign summary rather than the community entity.
        val item = campaignCommunitiesState.value.firstOrNull {
            it.communityId == communityId
        } ?: return

        analyticsService.onEvent(
            Event.Action.CommunityEvent.OpenPickupCommunity(
                communityName = item.name,
                categoryId = item.categoryId
            )
        )
    }

    fun onCategorizedCommunityJoined(
        communityId: Long,
        categorizedType: CommunityCategorizedSectionUiState.CategorizedType
    ) {
        // The join starts first, but `markCommunityJoined` only touches campaign entries, so the
        // categorized lookup below still finds the item as observed.
        joinCommunity(communityId)
        val categorized = categorizedState.value
        when (categorizedType) {
            CommunityCategorizedSectionUiState.CategorizedType.Recommend -> categorized.recommend.firstOrNull {
                it.id == communityId
            }?.let { item ->
                analyticsService.onEvent(
                    Event.Action.CommunityEvent.JoinRecommendCommunity(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }

            CommunityCategorizedSectionUiState.CategorizedType.Trend -> categorized.trend.firstOrNull {
                it.id == communityId
            }?.let { item ->
                analyticsService.onEvent(
                    Event.Action.CommunityEvent.JoinTrendCommunity(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }

            CommunityCategorizedSectionUiState.CategorizedType.Popular -> categorized.popular.firstOrNull {
                it.id == communityId
            }?.let { item ->
                analyticsService.onEvent(
                    Event.Action.CommunityEvent.JoinPopularCommunity(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }
        }
    }

    fun onCampaignCommunityJoined(communityId: Long) {
        // Joining only flips `isJoin` and never removes entries, so the lookup after it still
        // finds the community if it was listed.
        joinCommunity(communityId)
        val item = campaignCommunitiesState.value.firstOrNull {
            it.communityId == communityId
        } ?: return
        analyticsService.onEvent(
            Event.Action.CommunityEvent.JoinPickupCommunity(
                communityName = item.name,
                categoryId = item.categoryId
            )
        )
    }

    /**
     * Dispatches a read-badge action for the community campaign badge through the global
     * `AppDispatcher`, together with the current environment.
     */
    fun notifyCampaignBadge() {
        AppDispatcher.dispatch(
            AppAction.EventAction.BadgeAction.ReadBadge(
                environment = environment,
                badgeType = BadgeType.CommunityCampaign
            )
        )
    }

    fun sendCommunityScreenEvent() {
        // Fire-and-forget: the result of sending the screen event is neither awaited nor checked.
        viewModelScope.launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.COMMUNITY_SCREEN)
        }
    }
    // endregion

    sealed class UiEvent {
        /**
         * The name comes from the community returned by the join call.
         */
        data class ShowCommunityJoinedToast(val communityName: String) : UiEvent()
    }
}
