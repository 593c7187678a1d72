/*
 * Builds the state of the community top screen from several repositories and exposes it as one
 * `StateFlow`, plus a one-shot event stream. `load` runs concurrent fetches that write campaign,
 * picked, joined and category data into private `MutableStateFlow`s, while the recommend, trend
 * and popular lists arrive from repository observation flows. All of these, with the current user,
 * are combined into `uiState`, which the screen collects: mapToUiStateFrom reads the current
 * region and decides between an empty state and a filled one, attaching the campaign
 * participants to the pickup cards; the categorized sections come out in the fixed order
 * recommend, trend, popular. Join actions optimistically mark campaign entries as joined, then
 * call the server and emit a toast event on success. The viewed and joined handlers read the
 * current state values to look up names and category ids for analytics events.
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
import unnamed.Action3
import unnamed.AppDispatcher
import unnamed.BaseViewModel
import unnamed.CampaignParticipant
import unnamed.StringIds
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
     * Holds the three categorized grids after they have been made immutable. Its hasItems check
     * feeds the None decision. The defaults give the empty initial value of `categorizedState`.
     */
    private class CategorizedItemList(
        val recommend: ImmutableList2<CommunityGridItemUiState> = persistentListOf(),
        val trend: ImmutableList2<CommunityGridItemUiState> = persistentListOf(),
        val popular: ImmutableList2<CommunityGridItemUiState> = persistentListOf(),
    ) {
        /**
         * True when at least one of the three lists is non-empty. For example, empty recommend and
         * trend lists plus one popular item give true.
         */
        val hasItems: Boolean
            get() = recommend.isNotEmpty() || trend.isNotEmpty() || popular.isNotEmpty()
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
     * Produces the `ImmutableList<CampaignParticipant>` (the categories' UI form) that `mapToUiStateFrom` takes as its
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
                    imageUrl = campaign.imageUrl,
                    countText = null,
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
                    communityId = community.id,
                    communityName = community.name,
                    communityIconImageUrl = community.photoUrl,
                    isPickup = community.isPickup,
                    participantIconImageUrlList = community.partnerIcons.toImmutableList(),
                    participantCount = community.participants,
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
                is PickedResult.Ideal -> PickedState.Loaded(
                    helpText = result.pickedCommunityTitle,
                    helpUrl = result.hintButtonDeeplink,
                    detailId = result.id,
                    likeCount = result.remainingLikeFreeCount,
                    title = result.name,
                    imageUrl = result.imageUri,
                    members = result.partnerIconUris.toImmutableList(),
                    memberCount = result.partnerTotalCount,
                    categoryId = result.categoryId,
                )

                is PickedResult.Empty -> PickedState.Empty(
                    helpText = result.pickedCommunityTitle,
                    helpUrl = result.hintButtonDeeplink,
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
     * Builds the screen state on `Dispatchers.Default` for every combined emission; `region` is
     * read from `environment` at that moment rather than observed. The participant list and the
     * user never decide whether the result is None; only the four community sources do. The
     * categorized sections come out in the fixed order recommend, trend, popular.
     */
    private suspend fun mapToUiStateFrom(
        campaignCommunities: ImmutableList<CommunityPickupSectionUiState>,
        participants: List<CampaignParticipantUi>,
        picked: PickedState?,
        joinedCommunities: ImmutableList<CommunityJoinedSectionUiState>,
        categorized: CategorizedItemList,
        categories: ImmutableList<CampaignParticipant>,
        me: Me,
        region: Region
    ): TopUiState = withContext(Dispatchers.Default) {
        // Attach the matching participant info to each pickup community
        val pickupCommunityUiStates = if (participants.isEmpty()) {
            // With no participant data the pickup items pass through unchanged, so any countText
            // they already carry is kept.
            campaignCommunities
        } else {
            campaignCommunities.map {
                // Matches by communityId and takes the first hit, so a duplicate participant entry
                // for the same community is ignored.
                val community = participants.firstOrNull { ui ->
                    ui.communityId == it.communityId
                }
                // This replaces countText even when nothing matches, so an unmatched pickup item
                // ends up with a null countText once any participant data exists.
                it.copy(countText = community?.let { participant -> toCountText(participant) })
            }.toImmutableList()
        }
        when {
            // None is chosen only when all four sources are empty at once; a single daily pick
            // alone is enough to give Ideal.
            campaignCommunities.isEmpty() &&
                    picked == null &&
                    joinedCommunities.isEmpty() &&
                    !categorized.hasItems -> {
                TopUiState.None
            }
            else -> {
                TopUiState.Ideal(
                    showSearch = region.toggle.communitySearch().isEnabled(),
                    pickupList = pickupCommunityUiStates,
                    dailyPickup = picked,
                    joinedList = joinedCommunities,
                    categorizedList = listOfNotNull(
                        if (categorized.recommend.isNotEmpty()) {
                            // Each section is built only if its list is non-empty, and
                            // listOfNotNull drops the nulls. For example, 3 recommended, 0
                            // trend and 2 popular give two sections, recommend then popular.
                            CommunityCategorizedSectionUiState(
                                title = TextResource.of(StringResources2.community_tab_community_recommended_section),
                                type = CommunityCategorizedSectionUiState.CategorizedType.Recommend,
                                items = categorized.recommend
                            )
                        } else {
                            null
                        },
                        if (categorized.trend.isNotEmpty()) {
                            CommunityCategorizedSectionUiState(
                                title = TextResource.of(StringResources2.community_tab_community_trend_section),
                                type = CommunityCategorizedSectionUiState.CategorizedType.Trend,
                                items = categorized.trend
                            )
                        } else {
                            null
                        },
                        if (categorized.popular.isNotEmpty()) {
                            CommunityCategorizedSectionUiState(
                                title = TextResource.of(StringResources2.community_tab_community_popular_section),
                                type = CommunityCategorizedSectionUiState.CategorizedType.Popular,
                                items = categorized.popular
                            )
                        } else {
                            null
                        },
                    ).toImmutableList(),
                    categoryList = categories,
                    shouldShowCreateButton = region.toggle.communityCreate.isEnabled(),
                    meUserId = me.id,
                    meNickname = me.inReviewNicknameIfAvailable,
                )
            }
        }
    }

    /**
     * Converts one entity into a grid cell. The category id is taken from the nested `category`
     * object, and `isJoined` reflects the entity as observed, not the optimistic campaign update.
     */
    private fun toCommunityItem(community: Community): CommunityGridItemUiState {
        return CommunityGridItemUiState(
            id = community.id,
            imageUrl = community.photoUrl,
            name = community.name,
            isPickup = community.isPickup,
            participants = community.participants,
            isJoined = community.isJoin,
            categoryId = community.category.id
        )
    }

    /**
     * The pickup card's participant line: how many of the campaign community's members are of
     * the gender opposite to the user's, out of all its members.
     */
    private fun toCountText(
        participant: CampaignParticipantUi
    ): TextResource {
        val genderStringResId = when (participant.oppositeGender) {
            Gender.Female -> StringIds.participantsForFemale
            Gender.Male -> StringIds.participantsForMale
        }
        return TextResource.ofResourceWithFormat(
            genderStringResId,
            participant.oppositeGenderParticipants,
            participant.totalParticipants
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
        // The campaign state is updated before the server call and is rolled back if the join
        // fails.
        val wasJoined = campaignCommunitiesState.value.any { it.communityId == communityId && it.isJoin }
        markCommunityJoined(communityId)
        viewModelScope.launch {
            // A failed join gives null from `getOrNull`, so no toast is emitted and the entry is
            // unmarked again. On success the toast shows the name returned by the server.
            val result = communityUserRepository.join(communityId)
            result.getOrNull()?.let { community ->
                eventFlow.emit(UiEvent.ShowCommunityJoinedToast(community.name))
            }
            if (result.isFailure && !wasJoined) {
                campaignCommunitiesState.update { old ->
                    old.map { if (it.communityId == communityId) it.copy(isJoin = false) else it }.toImmutableList()
                }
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
                    Event.ScreenEvent.CommunityEvent.OpenRecommendCommunityDetail(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }

            CommunityCategorizedSectionUiState.CategorizedType.Trend -> categorized.trend.firstOrNull {
                it.id == communityId
            }?.let { item ->
                analyticsService.onEvent(
                    Event.ScreenEvent.CommunityEvent.OpenTrendCommunityDetail(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }

            CommunityCategorizedSectionUiState.CategorizedType.Popular -> categorized.popular.firstOrNull {
                it.id == communityId
            }?.let { item ->
                analyticsService.onEvent(
                    Event.ScreenEvent.CommunityEvent.OpenPopularCommunityDetail(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }
        }
    }

    fun onPickedCommunityViewed() {
        // Only a `Loaded` state carries a title and category to log. `Empty` and null are
        // ignored.
        when (val picked = pickedCommunitiesState.value) {
            is PickedState.Loaded -> {
                analyticsService.onEvent(
                    Event.ScreenEvent.CommunityEvent.OpenDailyCommunity(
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
            Event.ScreenEvent.CommunityEvent.OpenJoinedCommunityDetail(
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
            Event.ScreenEvent.CommunityEvent.OpenPickupCommunity(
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
                    Event.ScreenEvent.CommunityEvent.JoinRecommendCommunity(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }

            CommunityCategorizedSectionUiState.CategorizedType.Trend -> categorized.trend.firstOrNull {
                it.id == communityId
            }?.let { item ->
                analyticsService.onEvent(
                    Event.ScreenEvent.CommunityEvent.JoinTrendCommunity(
                        communityName = item.name,
                        categoryId = item.categoryId
                    )
                )
            }

            CommunityCategorizedSectionUiState.CategorizedType.Popular -> categorized.popular.firstOrNull {
                it.id == communityId
            }?.let { item ->
                analyticsService.onEvent(
                    Event.ScreenEvent.CommunityEvent.JoinPopularCommunity(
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
            Event.ScreenEvent.CommunityEvent.JoinPickupCommunity(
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
            Action3.Event.BadgeAction.ReadBadge(
                environment = environment,
                type = BadgeType.CommunityCampaign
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
