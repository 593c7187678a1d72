/*
 * Drives a pickup card screen: it loads a queue of partner ids, merges several repository flows
 * into one UI state, and turns swipes and taps into one-shot PickupAction events on eventFlow.
 * load() fills remainingPartnerIds, and uiState recombines it with partner contents, pickup info,
 * the user, loading status and start-screen state whenever any of them emits. Swipe handlers
 * resolve a detail partner before emitting a like or nope event. onApproachCompleted then shrinks
 * the queue, spends a count or records a skip, and when the queue or count runs out saves the
 * queue with skipped ids first and navigates away. remainingPartnerIds, skippedPartnerIds and
 * startScreenState are the mutable state shared by these methods.
 */
package jp.garrator.android.pairs.pickup.ui

import com.zhuinden.flowcombinetuplekt.combineTuple

import jp.garrator.android.pairs.approach.ui.approach.ApproachButtonBehavior
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.LikeContext
import jp.garrator.android.pairs.pickup.domain.repository.LegacyPickupRepository

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import unnamed.BaseViewModel
import unnamed.Environment
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.MeRepository
import unnamed.MutableEventFlow
import unnamed.PartnerDataSource
import unnamed.SharedFlowFactory
import unnamed.WorkerDispatcher
import unnamed.viewModelCoroutineScope

/**
 * As LifecycleCallbacks it saves the current queue when its owner is destroyed; all async work
 * runs in viewModelCoroutineScope.
 */
class LegacyPickupViewModel(
    meRepository: MeRepository,
    workerDispatcher: WorkerDispatcher,
    private val environment: Environment,
    private val legacyPickupRepository: LegacyPickupRepository,
    private val partnerRepository: PartnerDataSource,
) :
    BaseViewModel(), LifecycleCallbacks {

    /**
     * Every emission is launched in a coroutine, so public methods return at once and never
     * suspend the caller.
     */
    val eventFlow: MutableEventFlow<PickupAction> = SharedFlowFactory.createMutableEventFlow()

    /**
     * Read only by onApproachCompleted, which waits this long before navigating when the approach
     * came from the personal view.
     */
    val delayMillis: Int = 800

    /**
     * Null means not loaded yet; readers that go through uiState.value return early while it is
     * still null.
     */
    private val remainingPartnerIds = MutableStateFlow<List<CoreUserType.ID>?>(null)

    /**
     * Ids passed over without a like, excluding blocked or hidden partners; reassigned to a new
     * empty list after each merge.
     */
    private var skippedPartnerIds = mutableListOf<CoreUserType.ID>()

    /**
     * Starts Hidden; only initializeStartScreen with isFirstTime switches it to Shown.
     */
    private val startScreenState = MutableStateFlow<StartScreenState>(StartScreenState.Hidden)
    private val partnerContents = legacyPickupRepository.observePickupPartners()

    /**
     * stateIn keeps the combination running for 5 seconds after the last collector leaves, and
     * uiState.value holds the last combined result, or the default state before the first one.
     */
    val uiState = combineTuple(
        partnerContents,
        legacyPickupRepository.observePickupInfo(),
        remainingPartnerIds,
        meRepository.observeMe(),
        workerDispatcher.observeIsLoading(),
        startScreenState,
    ).map { (partnerContents, legacyPickupInfo, remainingPartnerIds, me, isLoading, startScreenState) ->
        val meMainCommittedOptionImageWithoutBlur =
            me.mainCommittedOptionImageWithoutBlur
        val isCommittedOptionEnabled = me.isCommittedOptionEnabled()
        // The add button is enabled exactly when the worker dispatcher reports no loading.
        LegacyPickupScreenUiState(
            legacyPickupInfo = legacyPickupInfo,
            remainingPartnerIds = remainingPartnerIds,
            partnerContents = partnerContents,
            meMainCommittedOptionImage = meMainCommittedOptionImageWithoutBlur,
            isCommittedOptionEnabled = isCommittedOptionEnabled,
            isCommittedOptionAddButtonEnabled = !isLoading,
            startScreenState = startScreenState
        )
    }.stateIn(
        scope = viewModelCoroutineScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = LegacyPickupScreenUiState(),
    )

    override fun onDestroy(owner: LifecycleHolder) {
        super.onDestroy(owner)
        // Passes false, so the current queue is saved as-is, without putting skipped partners back
        // in front.
        saveRemainingPartnersFromState(false)
    }

    /**
     * On success the fetched ids are stored first; for example 3 ids with remainingCount 0 are
     * still stored, then the screen navigates away. A failed fetch also navigates away.
     */
    fun load() {
        viewModelCoroutineScope.launch {
            val result = legacyPickupRepository.fetchPickupPartners()
            if (result.isSuccess) {
                val legacyPickupInfo = result.getOrThrow()
                remainingPartnerIds.update { legacyPickupInfo.partnerIds }

                if (legacyPickupInfo.partnerIds.isEmpty() || legacyPickupInfo.remainingCount == 0) {
                    moveToTop()
                }
            }

            if (result.isFailure) moveToTop()
        }
    }

    fun onScreenShown() {
    }

    fun onStartButtonClicked() {
        viewModelCoroutineScope.launch {
            // The seen flag is persisted before the start screen is hidden.
            legacyPickupRepository.markStartScreenSeen()
            startScreenState.update { StartScreenState.Hidden }
        }
    }

    /**
     * The action source is built before the personal check, but personal swipes return without any
     * event. A non-detail partner is refreshed, and NopePartner is emitted only if a detail
     * partner is obtained.
     */
    fun onSwipeLeft(partnerId: CoreUserType.ID, shouldRemove: Boolean, isFromPersonal: Boolean) {
        val likeSource = createActionSource(isFromPersonal)
        viewModelCoroutineScope.launch {
            if (isFromPersonal) {
                return@launch
            }

            val partner = partnerRepository.fetchPartnerContent(partnerId).getOrNull()?.partner ?: return@launch
            val detailPartner = if (partner.isDetailPartner()) {
                partner.asDetailPartner()
            } else {
                partnerRepository.refreshDetailPartner(CoreUserType.ID(partner.id)).getOrNull()
            }

            if (detailPartner != null) {
                emitEvent(PickupAction.NopePartner(detailPartner, likeSource))
            }
        }
    }

    fun onSwipeRight(partnerId: CoreUserType.ID, shouldRemove: Boolean, isFromPersonal: Boolean) {
        if (isFromPersonal) {
            return
        }

        // Always the card source, since personal swipes returned above.
        val likeSource = createActionSource(false)
        viewModelCoroutineScope.launch {
            val partner = partnerRepository.fetchPartnerContent(partnerId).getOrNull()?.partner ?: return@launch
            val detailPartner = if (partner.isDetailPartner()) {
                partner.asDetailPartner()
            } else {
                partnerRepository.refreshDetailPartner(CoreUserType.ID(partner.id)).getOrNull()
            }

            if (detailPartner != null) {
                // Only FreeLike and Like produce a LikePartner event; every other behavior ends
                // the coroutine silently.
                when (ApproachButtonBehavior.from(detailPartner)) {
                    ApproachButtonBehavior.Look,
                    ApproachButtonBehavior.ThanksLike,
                    ApproachButtonBehavior.LikeInReview,
                    ApproachButtonBehavior.LikeInReviewWithMessage, ApproachButtonBehavior.LookInReview,
                    ApproachButtonBehavior.LookInReviewWithMessage, ApproachButtonBehavior.Recommended,
                    ApproachButtonBehavior.RecommendedWithMessage, ApproachButtonBehavior.Message,
                    ApproachButtonBehavior.Hide, ApproachButtonBehavior.Block, ApproachButtonBehavior.PrivateMode,
                    ApproachButtonBehavior.LookDisabled, -> return@launch
                    ApproachButtonBehavior.FreeLike,
                    ApproachButtonBehavior.Like,
                    -> emitEvent(PickupAction.LikePartner(detailPartner, likeSource))
                }
            }
        }
    }

    fun onClickAddCommitOptionMembershipLimitedPhotoBadge() {
        viewModelCoroutineScope.launch {
            eventFlow.emit(PickupAction.NavigateToAddCommitOption)
        }
    }

    fun onClickCommitOptionMembershipLimitedPhotoBadge() {
        viewModelCoroutineScope.launch {
            eventFlow.emit(PickupAction.OpenCommitOptionDialog)
        }
    }

    /**
     * The rating update runs before the detail fetch; on failure no profile is opened and nothing
     * is reported.
     */
    fun onClickPartner(partnerId: CoreUserType.ID, selectedPhotoIndex: Int) {
        viewModelCoroutineScope.launch {
            partnerRepository.updatePartnerRating(partnerId, selectedPhotoIndex)
            val result = partnerRepository.fetchDetailPartner(partnerId)
            if (result.isSuccess) {
                eventFlow.emit(PickupAction.OpenPartnerProfile(result.getOrThrow()))
            }
        }
    }

    fun onPartnerVisible(partnerId: CoreUserType.ID) {
        prefetchPartner(partnerId)
    }

    /**
     * Example: queue [A, B], A liked with remainingCount 1 gives queue [B], a decrement, and a
     * close, because the count was read before decrementing. shouldClose is local to each call.
     */
    fun onApproachCompleted(isLikeSent: Boolean, partner: Partner, isFromPersonal: Boolean = false) {
        var shouldClose = false
        viewModelCoroutineScope.launch {
            // Reads the queue from remainingPartnerIds itself rather than the uiState snapshot.
            val partnerContents = remainingPartnerIds.value ?: return@launch
            val filteredPartners = partnerContents.filter { content -> content.value != partner.id }

            remainingPartnerIds.update { filteredPartners }

            if (filteredPartners.isEmpty()) {
                shouldClose = true
            }

            partnerRepository.updatePartner(partner)

            if (isLikeSent) {
                // tickets is the info captured before decrementCount, so remainingCount 1 here
                // means this like spent the last one.
                val tickets = uiState.value.legacyPickupInfo ?: return@launch
                legacyPickupRepository.decrementCount(tickets)

                if (tickets.remainingCount == 1) {
                    shouldClose = true
                }
            } else if (!partner.state.block() && !partner.state.hide()) {
                skippedPartnerIds.add(CoreUserType.ID(partner.id))
            }

            if (shouldClose) {
                // With an empty remaining list the saved queue is exactly the skipped ids, which
                // also become the in-memory queue.
                saveRemainingPartners(
                    remainingPartnerIds = emptyList(),
                    restoreSkippedPartners = true,
                )

                if (isFromPersonal) {
                    // 800 ms before leaving, only for personal approaches.
                    delay(delayMillis.toLong())
                }

                moveToTop()
            }
        }
    }

    fun initializeStartScreen(isFirstTime: Boolean, isStartScreenAppearResult: Boolean) {
        // The start screen appears only on the first time, but the shown time is saved on every
        // call.
        if (isFirstTime) startScreenState.update { StartScreenState.Shown(isStartScreenAppearResult) }
        viewModelCoroutineScope.launch {
            legacyPickupRepository.savePickupShownTime()
        }
    }

    private fun saveRemainingPartnersFromState(isReset: Boolean) {
        // Nothing is saved until the queue has been loaded. Reads the queue from
        // remainingPartnerIds itself rather than the uiState snapshot.
        val remainingPartnerIds = this.remainingPartnerIds.value ?: return
        saveRemainingPartners(remainingPartnerIds, isReset)
    }

    private fun saveRemainingPartners(remainingPartnerIds: List<CoreUserType.ID>, restoreSkippedPartners: Boolean) {
        viewModelCoroutineScope.launch {
            // false saves the list unchanged; true prepends skipped ids, saves and publishes the
            // merge, then clears the skip list.
            if (!restoreSkippedPartners) {
                legacyPickupRepository.saveRemainingPartners(remainingPartnerIds)
            } else {
                // Skipped partners are put back in front of the remaining ones
                val mergedPartnerIds = skippedPartnerIds + remainingPartnerIds
                legacyPickupRepository.saveRemainingPartners(mergedPartnerIds)
                this@LegacyPickupViewModel.remainingPartnerIds.update { mergedPartnerIds }

                // Clearing prevents the same skipped ids from being prepended again on a later
                // merge.
                skippedPartnerIds = mutableListOf()
            }
        }
    }

    /**
     * Prefetches only when the visible partner already has detail data, then refreshes the partner
     * immediately after it.
     */
    private fun prefetchPartner(partnerId: CoreUserType.ID) {
        viewModelCoroutineScope.launch {
            val currentPartnerContents = partnerContents.first() ?: return@launch
            if (currentPartnerContents.any { it.partner.id == partnerId.value && it.partner.isDetailPartner() }) {
                val index = currentPartnerContents.indexOfFirst { it.partner.id == partnerId.value }
                // Example: contents [A, B, C] with A visible gives index 0, slice [A, B, C], drop
                // 1 gives [B, C], so B is refreshed; if the last partner is visible the list is
                // empty.
                val partnersAfter = currentPartnerContents.slice(index..currentPartnerContents.lastIndex).drop(1)
                if (partnersAfter.isEmpty()) return@launch
                fetchPartner(CoreUserType.ID(partnersAfter.first().partner.id))
            }
        }
    }

    private fun fetchPartner(partnerId: CoreUserType.ID) {
        viewModelCoroutineScope.launch {
            partnerRepository.refreshDetailPartner(partnerId)
        }
    }

    /**
     * Personal and card sources differ only in the ActionSources constant; both use the Pickup
     * like context.
     */
    private fun createActionSource(isFromPersonal: Boolean): ActionSource {
        val source = when {
            isFromPersonal -> ActionSources.PICKUP_PERSONAL
            else -> ActionSources.PICKUP_CARD
        }

        return ActionSource(
            source,
            LikeContext.Pickup,
        )
    }

    private fun emitEvent(action: PickupAction) {
        viewModelCoroutineScope.launch {
            eventFlow.emit(action)
        }
    }

    private fun moveToTop() {
        viewModelCoroutineScope.launch {
            // The when expression names only Japan and Korea, mapping them to SearchGroup and
            // RealMind respectively.
            val destination = when (environment.region) {
                Region.Japan -> LegacyPickupDestination.SearchGroup
                Region.Korea -> LegacyPickupDestination.RealMind
            }
            emitEvent(PickupAction.MoveToDestination(destination))
        }
    }
}
