/*
 * Backs a screen that walks through the partners of one search grouping section, starting at a
 * chosen partner. The repository's section flow, the current user's committed option state and the
 * worker dispatcher flow are combined into one UI state, which the swipe, click and prefetch
 * handlers read back. Each user action resolves a partner, loading the detail form when only a
 * summary is cached, and emits a one-shot action on the event flow for the screen to handle.
 * Consumed partner IDs build up while the screen is open, can trigger pagination or closing, and
 * are handed to the repository as deletions when the view model is cleared.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

import androidx.lifecycle.SavedStateHandle
import com.zhuinden.flowcombinetuplekt.combineTuple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.garrator.android.pairs.approach.ui.approach.ApproachButtonBehavior
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState
import jp.garrator.android.pairs.partner.compose.value.GetCardApproachBehavior
import jp.garrator.android.pairs.searchgrouping.domain.repository.SearchGroupingRepository
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.MeRepository
import kotlinx.collections.immutable.toImmutableList
import unnamed.PartnerDataSource
import unnamed.SearchGroupingCuratedDetailUiState
import unnamed.ViewModelFactory
import unnamed.WorkerDispatcher2
import unnamed.viewModelCoroutineScope

/**
 * The assisted SavedStateHandle supplies the dialog arguments (section ID, section type, starting
 * partner ID) that every repository call and action source uses.
 */
class SearchGroupingCuratedDetailViewModel @AssistedInject constructor(
    private val searchGroupingRepository: SearchGroupingRepository,
    meRepository: MeRepository,
    workerDispatcher: WorkerDispatcher2,
    private val partnerRepository: PartnerDataSource,

    // Assisted Injections
    @Assisted private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    // region Assisted Inject Factory ============================================================
    @AssistedFactory
    interface Factory : ViewModelFactory<SearchGroupingCuratedDetailViewModel>
    // endregion Assisted Inject Factory =========================================================

    private val screenArgs = SearchGroupingCuratedDetailDialogArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * One-shot actions for the screen; callers see only the read-only shared view, so events can
     * be emitted only from inside this class.
     */
    private val eventFlow = MutableSharedFlow<CuratedDetailAction>()
    internal val events: SharedFlow<CuratedDetailAction> = eventFlow.asSharedFlow()

    /**
     * Grows by one ID per consumed partner; used to filter the remaining partners and, in
     * onCleared, sent to the repository as the deleted IDs.
     */
    private val consumedPartnerIds = MutableStateFlow<List<CoreUserType.ID>>(listOf())

    /**
     * Adds the ID to the consumed list, then counts the partners still shown that are not
     * consumed. None left means waiting one second and emitting Close; fewer than three left
     * requests the next page. For example, 4 shown and 2 consumed leaves 2, so pagination runs.
     */
    private fun consumePartner(partnerId: CoreUserType.ID) {
        val comparisonValue = consumedPartnerIds.updateAndGet { it + partnerId }

        /**
         * Filters against the locally built list that already includes this partner, so the count
         * reflects the ID just added.
         */
        val remainingPartners = uiState.value.partners.filter { it.id !in comparisonValue }

        viewModelCoroutineScope.launch {
            if (remainingPartners.isEmpty()) {
                delay(1.seconds)
                eventFlow.emit(CuratedDetailAction.Close)
            } else {
                if (remainingPartners.size < 3) {
                    searchGroupingRepository.paginate(sectionId = screenArgs.arg.sectionId)
                }
            }
        }
    }

    // True while free likes remain
    private fun hasResults(): Boolean {
        // Null is treated like zero, so before the section first loads this reports no free likes.
        val remainingFreeLikeCount = uiState.value.remainingFreeLikeCount
        return remainingFreeLikeCount != null && remainingFreeLikeCount > 0
    }

    /**
     * Refreshes the detail of the partner that follows the given one. For example, with partners
     * A, B, C and ID B, the slice from B to the end minus its first item is C, so C is refreshed;
     * for the last partner nothing is loaded.
     */
    private fun prefetchPartner(partnerId: CoreUserType.ID) {
        viewModelCoroutineScope.launch {
            // On a StateFlow this returns the current value at once; it does not wait for a new
            // emission.
            val partners = uiState.firstOrNull()?.partners ?: return@launch
            val currentPartnerIndex = partners.indexOfFirst { it.id == partnerId }
            if (currentPartnerIndex == -1) return@launch
            val upcomingPartners = partners.slice(currentPartnerIndex..partners.lastIndex).drop(1)

            if (upcomingPartners.isEmpty()) {
                // 次のパートナーがいない
                return@launch
            }
            partnerRepository.refreshDetailPartner(userId = upcomingPartners.first().id)
        }
    }

    /**
     * Assigned once in init, so it must not be read by any property initializer placed above that
     * block.
     */
    val uiState: StateFlow<SearchGroupingCuratedDetailUiState>

    init {
        // Recomputes the whole state whenever any of the three sources emits. The user flow is
        // narrowed to the image and enabled flag, and distinctUntilChanged keeps unrelated user
        // changes from rebuilding the partner list.
        uiState = combineTuple(
            searchGroupingRepository.observeSpecificSection(sectionId = screenArgs.arg.sectionId),
            meRepository.observeMe().filterNotNull().map { coreMe ->
                coreMe.mainCommittedOptionImageWithoutBlur to coreMe.isCommittedOptionEnabled
            }.distinctUntilChanged(),
            workerDispatcher.isCommittedOptionPhotoUploading(),
        ).map { (section, pair, _dispatcher) ->
            val (mainCommittedOptionImageWithoutBlur, isCommittedOptionEnabled) = pair

            // Starts the list at the partner the screen was opened for. For example, A, B, C with
            // argument B gives B, C; an ID not in the section keeps the full list.
            val droppedPartners = section.partners.let {
                if (it.map { partner -> partner.id }.contains(screenArgs.arg.initialPartnerId)) {
                    it.dropWhile { partner -> partner.id != screenArgs.arg.initialPartnerId }
                } else {
                    it
                }
            }

            // Keeps the upstream alive for five seconds after the last collector stops, so a brief
            // loss of subscribers does not restart the repository flows. Until the first emission
            // the state has an empty title, a white background and no free-like count.
            SearchGroupingCuratedDetailUiState(
                title = section.title,
                backgroundColor = section.backgroundColor,
                remainingFreeLikeCount = section.remainingFreeLikeCount,
                partners = droppedPartners.map { sectionPartner ->
                    val partner = sectionPartner.detail
                    // A partner whose approach is a thanks gets the ThanksLike card behavior, and
                    // every other partner gets Like.
                    val behavior = if (partner.isLikeFromPartner) {
                        GetCardApproachBehavior.ThanksLike
                    } else {
                        GetCardApproachBehavior.Like
                    }

                    ApproachCardPartnerUiState(
                        id = sectionPartner.id,
                        name = partner.name,
                        age = partner.age,
                        residence = partner.residence,
                        behavior = behavior,
                        selectedPhotoIndex = if (partner.blurImages.isEmpty()) 0 else 1,
                        allImagesTypesWithBlur = partner.images,
                        mainCommittedOptionImageWithoutBlur = partner.images.firstOrNull { it.imageType == ImageType.CommittedOptionMain },
                        mainBlurCommittedOptionImage = partner.blurImages.firstOrNull(),
                        realMindMatchCount = partner.realMindMatchCount ?: 0,
                    )
                }.toImmutableList(),
                meMainCommittedOptionImageWithoutBlur = mainCommittedOptionImageWithoutBlur,
                isCommittedOptionEnabled = isCommittedOptionEnabled,
                isCommittedOptionAddButtonEnabled = !_dispatcher,
            )
        }.stateIn(
            scope = viewModelCoroutineScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
            initialValue = SearchGroupingCuratedDetailUiState(
                title = "",
                backgroundColor = "#FFFFFF",
                remainingFreeLikeCount = null,
            )
        )
    }

    /**
     * Reports all consumed partners to the repository in one call when the screen goes away,
     * rather than on each swipe.
     */
    override fun onCleared() {
        super.onCleared()
        searchGroupingRepository.updateSectionPartners(
            sectionId = screenArgs.arg.sectionId,
            partnerIdList = consumedPartnerIds.value,
        )
    }

    /**
     * When the consumption comes from the personal flow, the whole section is cleared before the
     * partner is recorded.
     */
    fun onConsumePartner(isFromPersonal: Boolean, partnerId: CoreUserType.ID) {
        if (isFromPersonal) {
            searchGroupingRepository.clearSection(sectionId = screenArgs.arg.sectionId)
        }
        consumePartner(partnerId = partnerId)
    }

    fun onPrefetchPartner(partnerId: CoreUserType.ID) {
        prefetchPartner(partnerId = partnerId)
    }

    fun onClickAddCommitOptionMembershipLimitedPhoto() {
        viewModelCoroutineScope.launch {
            eventFlow.emit(CuratedDetailAction.NavigateToAddCommitOptionMembershipLimitedPhoto)
        }
    }

    fun onClickCommitOptionMembershipLimitedPhotoBadge() {
        viewModelCoroutineScope.launch {
            eventFlow.emit(CuratedDetailAction.OpenCommitOptionMembershipLimitedPhotoDialog)
        }
    }

    /**
     * Records the shown photo index as the partner's rating, then fetches the partner's content. A
     * failed fetch or a missing detail partner ends the call without an event. The free-like flag
     * is read from the state at the moment of emitting.
     */
    fun onClickPartner(partnerId: CoreUserType.ID, selectedPhotoIndex: Int) {
        viewModelCoroutineScope.launch {
            partnerRepository.updatePartnerRating(
                partnerId,
                selectedPhotoIndex,
            )
            val partner = partnerRepository.fetchDetailPartner(partnerId).getOrNull() ?: return@launch

            eventFlow.emit(
                CuratedDetailAction.OpenPartnerProfile(
                    sectionType = screenArgs.arg.sectionType,
                    sectionId = screenArgs.arg.sectionId,
                    isFreeLike = hasResults(),
                    partner = partner,
                )
            )
        }
    }

    fun onClickRealMindMatchCountLabel() {
        viewModelCoroutineScope.launch {
            eventFlow.emit(CuratedDetailAction.NavigateToRealMindMatchCountLabelDescription)
        }
    }

    /**
     * A swipe from the personal flow is ignored. Otherwise the cached detail partner is used if
     * present; a cached summary is upgraded by refreshing its detail. Any failure along the way
     * ends the call without emitting Nope.
     */
    fun onSwipeLeft(partnerId: CoreUserType.ID, isFromPersonal: Boolean) {
        viewModelCoroutineScope.launch {
            if (isFromPersonal) {
                return@launch
            }

            val partnerModel = partnerRepository.fetchPartnerContent(partnerId).getOrNull()?.partner
            // Prefers the detail form whenever the aggregate reports having one, falling back to
            // the summary.
            val cachedPartner = partnerModel?.let { if (it.isDetailLoaded) it.toDetailPartner() else it.toSummaryPartner() }
            val partner = when (cachedPartner) {
                is Partner.DetailPartner -> cachedPartner
                is Partner.SummaryPartner -> {
                    partnerRepository.refreshDetailPartner(CoreUserType.ID(cachedPartner.id)).getOrNull()
                }
                else -> null
            } ?: return@launch

            // Tags the action with the section list source plus this section's type and ID as
            // extras.
            val actionSource = ActionSource(
                actionSources = ActionSources.SEARCH_GROUP_SECTION_LIST,
                args = listOf(
                    screenArgs.arg.sectionType,
                    screenArgs.arg.sectionId,
                )
            )
            eventFlow.emit(CuratedDetailAction.Nope(partner = partner, actionSource = actionSource))
        }
    }

    /**
     * Unlike onSwipeLeft, the personal-flow check runs before any coroutine is launched. The
     * partner is resolved the same way as on a left swipe.
     */
    fun onSwipeRight(partnerId: CoreUserType.ID, isFromPersonal: Boolean) {
        if (isFromPersonal) {
            return
        }

        viewModelCoroutineScope.launch {
            val partnerModel = partnerRepository.fetchPartnerContent(partnerId).getOrNull()?.partner
            val cachedPartner = partnerModel?.let { if (it.isDetailLoaded) it.toDetailPartner() else it.toSummaryPartner() }
            val partner = when (cachedPartner) {
                is Partner.DetailPartner -> cachedPartner
                is Partner.SummaryPartner -> {
                    partnerRepository.refreshDetailPartner(CoreUserType.ID(cachedPartner.id)).getOrNull()
                }
                else -> null
            } ?: return@launch

            // The partner's approach behavior chooses the event. Free like and like both emit Like
            // with the current free-like flag, a thanks like emits Thanks, and every other
            // behavior is listed so that it emits nothing.
            when (ApproachButtonBehavior.fromPartner(partner)) {
                ApproachButtonBehavior.FreeLike, ApproachButtonBehavior.Like -> {
                    eventFlow.emit(
                        CuratedDetailAction.Like(
                            partner = partner,
                            actionSource = ActionSource(
                                actionSources = ActionSources.SEARCH_GROUP_SECTION_LIST,
                                args = listOf(
                                    screenArgs.arg.sectionType,
                                    screenArgs.arg.sectionId,
                                ),
                            ),
                            isFreeLike = hasResults(),
                        )
                    )
                }

                ApproachButtonBehavior.ThanksLike -> {
                    eventFlow.emit(
                        CuratedDetailAction.Thanks(
                            partner = partner,
                            actionSource = ActionSource(
                                actionSources = ActionSources.SEARCH_GROUP_SECTION_LIST,
                                args = listOf(
                                    screenArgs.arg.sectionType,
                                    screenArgs.arg.sectionId,
                                ),
                            ),
                        )
                    )
                }

                ApproachButtonBehavior.Look,
                ApproachButtonBehavior.LookDisabled,
                ApproachButtonBehavior.LikeInReview,
                ApproachButtonBehavior.LikeInReviewWithMessage,
                ApproachButtonBehavior.LookInReview,
                ApproachButtonBehavior.LookInReviewWithMessage,
                ApproachButtonBehavior.Recommended,
                ApproachButtonBehavior.RecommendedWithMessage,
                ApproachButtonBehavior.Message,
                ApproachButtonBehavior.Hide,
                ApproachButtonBehavior.Block,
                ApproachButtonBehavior.PrivateMode,
                -> {
                }
            }
        }
    }
}
