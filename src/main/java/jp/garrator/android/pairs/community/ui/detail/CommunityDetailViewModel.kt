/*
 * Drives a community detail screen: it fetches the community, its partners and a paged list of
 * attachment items, then merges these with the user's gender, search condition, sort type, queued
 * UI events and loading and error flags into detailState and a per-page hoppingState. Fetch
 * results arrive through repository flows, while the loading flags, the attachment list and the
 * paging cursor live in local MutableStateFlows. Partner actions such as approaching, liking,
 * favoriting and opening a detail patch the matching attachment items in place through
 * mapAttachmentList, so the hopping view updates without a reload. Events for the UI stay queued
 * in _uiActions until the screen calls consumeAction.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.community.domain.repository.CommunityAttachmentRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository
import jp.garrator.android.pairs.community.domain.usecase.CommunityDetailUseCase
import jp.garrator.android.pairs.community.ui.detail.hopping.CommunityDetailHoppingUiState
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.searchcondition.data.SearchSortTypeRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AnalyticsService2
import unnamed.BaseViewModel
import unnamed.CommunityAttachment
import unnamed.Environment2
import unnamed.MeRepository2
import unnamed.PartnerDataSource
import unnamed.SearchConditionRepository2
import unnamed.UserSettingUpdater
import unnamed.ViewModelFactory

/**
 * The last four constructor parameters are not kept as properties; they are read only while the
 * flows below are built; CommunityDetailUiState has no field for environment, which is not read.
 */
class CommunityDetailViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val defaultDispatcher: CoroutineDispatcher,
    private val preference: SessionVolatilePreferenceType,
    private val communityDetailUseCase: CommunityDetailUseCase,
    private val communityRepository: CommunityRepository,
    private val communityUserRepository: CommunityUserRepository,
    private val partnerRepository: PartnerDataSource,
    private val userFavoriteUseCase: UserSettingUpdater,
    private val communityAttachmentRepository: CommunityAttachmentRepository,
    private val analyticsService: AnalyticsService2,
    meRepository: MeRepository2,
    searchConditionRepository: SearchConditionRepository2,
    searchSortTypeRepository: SearchSortTypeRepository,
    environment: Environment2
) : BaseViewModel() {

    /**
     * communityId keys every repository call below, and profileDepth and fromDailyPickup are
     * passed on unchanged in OpenPartnerDetail.
     */
    val args = CommunityDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Partner whose approach is pending; null or empty means none, and beginApproach will not
     * overwrite a value that is already set.
     */
    private val _approachPartnerId = MutableStateFlow<String?>(null)

    /**
     * Set when a partner detail is opened, so that maybeUpdateState can later re-read that
     * partner's like and favorite flags.
     */
    private val _openedPartnerId = MutableStateFlow<String?>(null)

    /**
     * Cursor returned with the last attachment page; null or empty makes pagingHopping do nothing.
     */
    private val _pagingCursor = MutableStateFlow<String?>(null)

    private val _attachmentList =
        MutableStateFlow<ImmutableList<CommunityAttachment.Item>>(persistentListOf())

    /**
     * Checked before a load is launched, so initializeHopping and pagingHopping skip while an
     * attachment load is running.
     */
    private val _hoppingLoading = MutableStateFlow(false)
    /**
     * Page index from setPageIndex; hoppingState uses it to pick the shown attachment.
     */
    private val _currentIndex = MutableStateFlow(0)

    /**
     * Maps each attachment to its hopping summary on defaultDispatcher, so large lists are mapped
     * off the main thread and re-emitted whenever _attachmentList changes.
     */
    private val attachmentItems = _attachmentList.transform { list ->
        emit(withContext(defaultDispatcher, HoppingSummaryList(list)))
    }

    private val community = communityRepository.observeCommunity(args.communityId)
    private val partnerList =
        communityDetailUseCase.observeCommunityDetailUser(args.communityId)

    /** The member search's result count text. */
    private val communityUserId =
        communityUserRepository.observePartnerName(args.communityId)

    /**
     * distinctUntilChanged keeps detailState from rebuilding when the user changes but the gender
     * does not.
     */
    private val myGender = meRepository.observeMe().map { it.gender }.distinctUntilChanged()
    /**
     * Emits true for every search condition value, so it stays absent until the repository emits
     * once and is true from then on.
     */
    private val hasSearchCondition = searchConditionRepository.observeSearchCondition()
        .map { true }
    private val sortType = searchSortTypeRepository.isChangedSortType

    // true while a request is running
    private val _communityLoading = MutableStateFlow(false)
    // true when the last request failed
    private val _partnersLoading = MutableStateFlow(false)

    /**
     * Pending one-shot events; each stays in the list until consumeAction removes it, so an event
     * survives while no collector is active.
     */
    private val _uiActions = MutableStateFlow<ImmutableList<CommunityDetailEvent>>(persistentListOf())

    /**
     * Any failure is swallowed by runCatching, and the opened id is cleared either way, so a
     * failed refresh is not retried on the next call.
     */
    fun maybeUpdateState() {
        val targetPartnerId = _openedPartnerId.value?.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch {
            runCatching {
                val partner = partnerRepository.fetchDetailPartner(
                    CoreUserType.ID(targetPartnerId),
                ).getOrThrow()!!
                _attachmentList.update {
                    it.mapAttachmentList(
                        partnerId = targetPartnerId,
                        isLike = partner.state.likeFromMe,
                        isFavorite = partner.state.favorite,
                    )
                }
            }
            _openedPartnerId.update { null }
        }
    }

    /**
     * Undoes onStartApproach by setting isLike back to false on that partner's items, then clears
     * the pending id.
     */
    fun onCancelApproach() {
        val targetPartnerId = _approachPartnerId.value?.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch {
            _attachmentList.update {
                it.mapAttachmentList(partnerId = targetPartnerId, isLike = false)
            }
            _approachPartnerId.update { null }
        }
    }

    /**
     * A second call while an approach is pending is ignored; the id is reset only by
     * onCancelApproach or clearApproachPartnerId.
     */
    fun beginApproach(partnerId: String) {
        val hasPartnerId = !_approachPartnerId.value.isNullOrEmpty()
        if (hasPartnerId) return
        _approachPartnerId.update { partnerId }
    }

    fun clearApproachPartnerId() {
        _approachPartnerId.update { null }
    }

    fun onFinishHoppingDetailGuide() {
        viewModelScope.launch {
            preference.save(
                SessionVolatilePreferenceType.Target.HasShownCommunityHoppingGuide,
                true,
            )
        }
    }

    /**
     * Marks the partner as liked but keeps the pending id, so onCancelApproach can still revert
     * it.
     */
    fun onStartApproach() {
        val targetPartnerId = _approachPartnerId.value?.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch {
            _attachmentList.update {
                it.mapAttachmentList(partnerId = targetPartnerId, isLike = true)
            }
        }
    }

    /**
     * The community value is dropped in the destructuring, but the combination still waits for its
     * first emission and recomputes on each change. getOrNull yields a null item when the index is
     * past the end, e.g. index 3 with 3 items.
     */
    internal val hoppingState = combineTuple(
        preference.observe(
            SessionVolatilePreferenceType.Target.HasShownCommunityHoppingGuide,
            false,
        ),
        community,
        _currentIndex,
        _attachmentList
    ).transform { (hasShownGuide, community, currentIndex, attachmentList) ->
        // The rows from the shown attachment on, each with its partner and the community, then the end row.
        val rows = attachmentList.drop(currentIndex).map {
            CommunityDetailHoppingUiState.HoppingItem(
                it.itemId, it.imageUrl, it.comment, it.isFavorite, it.isLike, args.communityId,
                community?.photoUrl, community?.name.orEmpty(), community?.isJoin ?: false, it.partnerId,
                it.partnerMainImageUrl, it.partnerNickName, it.partnerAge, it.partnerResidence, it.partnerLastLoginState,
            )
        }
        emit(CommunityDetailHoppingUiState(hasShownGuide, (rows + CommunityDetailHoppingUiState.ItemEnd).toImmutableList()))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CommunityDetailHoppingUiState())

    /**
     * Tracks two events, because setOpenedPartnerId also tracks one. The partner is fetched again
     * so that OpenPartnerDetail carries the full result, and _partnersLoading is what detailState
     * exposes as isError.
     */
    fun openPartnerDetail(partnerId: CoreUserType.ID) {
        analyticsService.onEvent(Event.ScreenEvent.CommunityEvent.OpenPartnerDetailFromCommunityDetail)
        setOpenedPartnerId(partnerId.value)
        viewModelScope.launch {
            _communityLoading.update { true }
            partnerRepository.fetchDetailPartner(partnerId)
                .onSuccess {
                    emitAction(
                        CommunityDetailEvent.OpenPartnerDetail(
                            args.communityId,
                            it ?: return@onSuccess,
                            args.profileDepth,
                            args.fromDailyPickup,
                        ),
                    )
                    _partnersLoading.update { false }
                }.onFailure {
                    _partnersLoading.update { true }
                }
            _communityLoading.update { false }
        }
    }

    /**
     * Loads the next page with clear set to false, so the new items are appended after the
     * existing ones.
     */
    fun pagingHopping() {
        if (_hoppingLoading.value) return
        val cursor = _pagingCursor.value?.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch {
            _hoppingLoading.update { true }
            loadAttachmentList(false, cursor)
            _hoppingLoading.update { false }
        }
    }

    /**
     * One running favorite save per partner, so repeated toggles can cancel the earlier save.
     */
    private val favoriteJobs = mutableMapOf<CoreUserType.ID, Job>()

    // 表示を先に更新してからお気に入りを保存する。同じ相手への前回の更新は取り消す
    fun updateFavorite(partnerId: CoreUserType.ID, newValue: Boolean) {
        // Cancels an earlier save for the same partner that is still running before the new value
        // is applied.
        favoriteJobs.remove(partnerId)?.cancel()

        val job = viewModelScope.launch {
            _attachmentList.update {
                it.mapAttachmentList(partnerId = partnerId.value, isFavorite = newValue)
            }
            userFavoriteUseCase.updateUserSetting(
                partnerId,
                newValue,
            )
        }
        // Drops the map entry for this partner when the job ends, whether it completes or is
        // cancelled, unless a newer job has taken its place.
        job.invokeOnCompletion {
            if (favoriteJobs[partnerId] === job) favoriteJobs.remove(partnerId)
        }
        favoriteJobs[partnerId] = job
    }

    interface Factory :
        ViewModelFactory<CommunityDetailViewModel>

    /**
     * Appending happens in a launched coroutine, so the event reaches _uiActions after this call
     * returns.
     */
    private fun emitAction(uiAction: CommunityDetailEvent) {
        viewModelScope.launch {
            _uiActions.update { (it + uiAction).toImmutableList() }
        }
    }

    /**
     * List minus removes only the first equal element, so two equal events queued together need
     * two consumeAction calls.
     */
    fun consumeAction(action: CommunityDetailEvent) {
        viewModelScope.launch {
            _uiActions.update { (it - action).toImmutableList() }
        }
    }

    /**
     * The fetched community reaches the UI through the community flow; only the flags are set
     * here, with failure feeding isError.
     */
    private fun fetchCommunity() {
        viewModelScope.launch {
            _communityLoading.update { true }
            communityRepository.fetchCommunity(args.communityId)
                .onSuccess {
                    _partnersLoading.update { false }
                }.onFailure {
                    _partnersLoading.update { true }
                }
            _communityLoading.update { false }
        }
    }

    /**
     * Shares its flag handling with refreshPartners; the partners themselves arrive through
     * partnerList.
     */
    fun fetchCommunityPartners(
        clearExistingResult: Boolean = false,
    ) {
        viewModelScope.launch {
            _communityLoading.update { true }
            communityDetailUseCase.fetchPartners(
                args.communityId,
                clearExistingResult,
            ).onSuccess {
                _partnersLoading.update { false }
            }.onFailure {
                _partnersLoading.update { true }
            }
            _communityLoading.update { false }
        }
    }

    /**
     * Loads the first page with a null cursor and clear set to true, which empties the list and
     * cursor before the request.
     */
    private fun initializeHopping() {
        if (_hoppingLoading.value) return

        viewModelScope.launch {
            _hoppingLoading.update { true }
            loadAttachmentList(true, null)
            _hoppingLoading.update { false }
        }
    }

    /**
     * The returned Result is ignored by both callers. On failure the list and cursor keep their
     * values, apart from the reset that clear already applied.
     */
    private suspend fun loadAttachmentList(clear: Boolean, cursor: String?): Result<Unit> = runCatching {
        if (clear) {
            _attachmentList.update { persistentListOf() }
            _pagingCursor.update { null }
        }
        val response = communityAttachmentRepository.getCommunityAttachment(
            args.communityId,
            cursor
        ).getOrThrow()

        // update may re-run this lambda if the list changed meanwhile, so the append is applied to
        // the latest list.
        _attachmentList.update { list ->
            withContext(defaultDispatcher) {
                (list + response.items).toImmutableList()
            }
        }
        // Stored after the items, so pagingHopping never requests a page whose items are not yet
        // in the list.
        _pagingCursor.update { response.nextCursor }
    }

    /**
     * Null arguments keep the current value. For example, with isLike true and isFavorite null,
     * items of that partner become liked and keep their favorite flag, and all other items are
     * returned unchanged.
     */
    private suspend fun ImmutableList<CommunityAttachment.Item>.mapAttachmentList(
        partnerId: String,
        isFavorite: Boolean? = null,
        isLike: Boolean? = null
    ): ImmutableList<CommunityAttachment.Item> = withContext(defaultDispatcher) {
        this@mapAttachmentList.map { item ->
            if (item.partnerId != partnerId) {
                item
            } else {
                item.copy(
                    isFavorite = isFavorite ?: item.isFavorite,
                    isLike = isLike ?: item.isLike,
                )
            }
        }.toImmutableList()
    }

    /**
     * Always passes true to fetchPartners, so existing results are cleared before the reload.
     */
    fun refreshPartners() {
        viewModelScope.launch {
            _communityLoading.update { true }
            communityDetailUseCase.fetchPartners(
                args.communityId,
                true,
            ).onSuccess {
                _partnersLoading.update { false }
            }.onFailure {
                _partnersLoading.update { true }
            }
            _communityLoading.update { false }
        }
    }

    /**
     * community.first() suspends until the community flow has emitted, so the JoinedCommunity
     * event can carry its name.
     */
    fun joinCommunity() {
        viewModelScope.launch {
            _communityLoading.update { true }
            communityUserRepository.join(args.communityId)
                .onSuccess {
                    val name = community.first()?.name.orEmpty()
                    emitAction(CommunityDetailEvent.ShowCommunityJoinedToast(name))
                    _partnersLoading.update { false }
                }.onFailure {
                    _partnersLoading.update { true }
                }
            _communityLoading.update { false }
        }
    }

    /**
     * Mirrors joinCommunity, emitting RemovedCommunity with the current community name on success.
     */
    fun removeCommunity() {
        viewModelScope.launch {
            _communityLoading.update { true }
            communityUserRepository.leave(args.communityId)
                .onSuccess {
                    val name = community.first()?.name.orEmpty()
                    emitAction(CommunityDetailEvent.ShowCommunityLeavedToast(name))
                    _partnersLoading.update { false }
                }.onFailure {
                    _partnersLoading.update { true }
                }
            _communityLoading.update { false }
        }
    }

    fun setPageIndex(index: Int) {
        _currentIndex.update { index }
    }

    /**
     * Also called from openPartnerDetail, which means the photo event is tracked there as well.
     */
    fun setOpenedPartnerId(partnerId: String) {
        analyticsService.onEvent(Event.ScreenEvent.CommunityEvent.OpenPartnerDetailFromCommunityPhoto)
        _openedPartnerId.update { partnerId }
    }

    /**
     * combineTuple emits only after all ten sources have emitted once; until then, and while no
     * collector is subscribed, the default CommunityDetailUiState is shown.
     */
    val detailState = combineTuple(
        community,
        partnerList,
        communityUserId,
        myGender,
        hasSearchCondition,
        sortType,
        _uiActions,
        _communityLoading,
        _partnersLoading, attachmentItems
    ).map { (community, partners, communityUserId, gender, hasSearchCondition, sortType, uiActions, isLoading, isError, attachmentItems) ->
        CommunityDetailUiState(
            isLoading = isLoading,
            isError = isError,
            isPickup = args.fromDailyPickup,
            showJoinButton = args.showJoinButton,
            isJoined = community?.isJoin ?: false,
            communityName = community?.name.orEmpty(),
            communityCategoryName = community?.category?.name.orEmpty(),
            communityImageUri = community?.photoUrl.orEmpty(),
            gender = gender,
            participants = community?.participants ?: 0,
            // The members of the user's other gender: the male members for a woman, the others for a man.
            otherGenderParticipants = community?.let { if (gender == Gender.Male) it.participants - it.maleParticipants else it.maleParticipants } ?: 0,
            partnerStates = partners,
            hoppingSummaryList = attachmentItems,
            searchResultCountText = communityUserId.orEmpty(),
            isSearchFilterEnabled = hasSearchCondition,
            isSearchSortTypeEnabled = sortType,
            isHoppingEnabled = true,
            uiActions = uiActions,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CommunityDetailUiState())

    /**
     * Kept after all property initializers, since initializers and init run in source order and
     * these calls read args and the local flows.
     */
    init {
        fetchCommunity()
        initializeHopping()
        fetchCommunityPartners(
            clearExistingResult = true,
        )
    }
}
