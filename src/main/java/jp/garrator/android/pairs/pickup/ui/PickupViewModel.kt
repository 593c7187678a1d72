/*
 * Turns pickup repository, user, splash and worker state into one screen state, and turns card
 * gestures into one-shot navigation and approach events. Swipes add partner ids to local lists.
 * settlePickupPartners later hides those partners in the repository and may revive left-swiped
 * ones, and onApproachCanceled can remove the last id first. Partner details are fetched when
 * needed, and the following card's detail is prefetched when a card becomes visible. initialize
 * must run once to load pickups, and onApproachCompleted decides when the screen should emit
 * Leave.
 */
package jp.garrator.android.pairs.pickup.ui

import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.approach.ui.approach.ApproachButtonBehavior
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.LikeContext
import jp.garrator.android.pairs.pickup.domain.repository.PickupRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.MeRepository2
import unnamed.PartnerDataSource
import unnamed.PickupState
import unnamed.SyncState
import unnamed.WorkerDispatcher2
import unnamed.getViewModelCoroutineScope

class PickupViewModel(
    private val meRepository: MeRepository2,
    private val pickupRepository: PickupRepository,
    private val partnerRepository: PartnerDataSource,
    workerDispatcher: WorkerDispatcher2,
) : BaseViewModel() {

    /**
     * Set only after a successful load, so a failed load lets a later initialize call try again.
     */
    private var initialized = false

    val approachDelayMillis = 800L

    /**
     * True while a load coroutine runs, so repeated initialize calls during that time return
     * early.
     */
    private val initializing = MutableStateFlow(false)

    /**
     * Events emitted when nothing is collecting are lost, because this shared flow is created with
     * no replay or buffer.
     */
    private val eventChannel = MutableSharedFlow<PickupAction2>()
    val eventFlow: SharedFlow<PickupAction2> = eventChannel.asSharedFlow()

    /**
     * Ids of every swiped partner in either direction. They are hidden at settle, and the last one
     * is dropped when an approach is canceled with no like balance.
     */
    private val pickupPartnerIds = MutableStateFlow<List<CoreUserType.ID>>(listOf())
    /**
     * Only left-swiped ids go here. They are revived only when the repository reports no remaining
     * partners at settle time.
     */
    private val pendingPartnerIds = MutableStateFlow<List<CoreUserType.ID>>(listOf())

    /**
     * A Failure load state gives Error. Success with an empty list gives Exhaustion, Success with
     * partners gives Supply, and any other load state gives None. stateIn keeps the combined
     * upstream alive for 5 seconds after the last collector leaves, and it starts as None. The me
     * flow drops nulls, so nothing is shown until a user is present.
     */
    val uiState: StateFlow<PickupScreenState2> = combineTuple(
        pickupRepository.observePickupState(),
        pickupRepository.observePickupPartners(),
        pickupRepository.observeSplashState(),
        meRepository.observeMe().filterNotNull(),
        workerDispatcher.isCommittedOptionPhotoUploading()
    ).map { (pickupState, partners, splashState, me, workingStatus) ->
        when (pickupState) {
            is PickupState.Error -> PickupScreenState2.Error

            is PickupState.Loaded ->
                if (partners.isEmpty()) {
                    PickupScreenState2.Exhaustion
                } else {
                    // The third argument is the inverse of the worker state, so it is false while
                    // work is running. The last two arguments tell whether the splash is in its
                    // initial or its update state.
                    PickupScreenState2.Supply(
                        partners,
                        me.mainCommittedOptionImageWithoutBlur,
                        !workingStatus,
                        me.isCommittedOptionEnabled,
                        pickupState.freeCount,
                        splashState is SyncState.Initial,
                        splashState is SyncState.Update,
                    )
                }

            else -> PickupScreenState2.None
        }
    }.stateIn(getViewModelCoroutineScope(), SharingStarted.WhileSubscribed(5000), PickupScreenState2.None)

    /**
     * Reads one snapshot of the partner list. For example, with the list [A, B, C] and a visible B
     * whose detail is loaded, the slice is [B, C], the drop leaves [C], and C is fetched. A
     * visible C leaves nothing, so no fetch is made.
     */
    private fun prefetchPartner(id: CoreUserType.ID) {
        getViewModelCoroutineScope().launch {
            val contents = pickupRepository.observePickupPartners().firstOrNull() ?: return@launch
            // Once the given partner's detail is loaded, prefetch the detail of the partner after it.
            if (!contents.any { it.partner.id == id.value && it.partner.isDetailLoaded }) return@launch
            // indexOfFirst cannot return -1 here, because the check above already found this id in
            // the list.
            val targetPartners = contents
                .slice(contents.indexOfFirst { it.partner.id == id.value }..contents.lastIndex)
                .drop(1)
            if (targetPartners.isEmpty()) return@launch
            val nextId = targetPartners.first().partner.id
            fetchPartner(CoreUserType.ID(nextId))
        }
    }

    fun onPartnerVisible(partnerId: CoreUserType.ID) {
        prefetchPartner(partnerId)
    }

    private fun buildActionSource(): ActionSource {
        return ActionSource(
            ActionSources.PICKUP_CARD,
            LikeContext.Pickup,
        )
    }

    fun onClickAddCommitOptionMembershipLimitedPhotoBadge() {
        getViewModelCoroutineScope().launch {
            eventChannel.emit(
                PickupAction2.NavigateToAddCommitOptionMembershipLimitedPhoto
            )
        }
    }

    fun onClickCommitOptionMembershipLimitedPhotoBadge() {
        getViewModelCoroutineScope().launch {
            eventChannel.emit(PickupAction2.OpenCommitOptionMembershipLimitedPhotoDialog)
        }
    }

    /**
     * The refresh result is ignored, so a failed prefetch stays silent.
     */
    private fun fetchPartner(id: CoreUserType.ID) {
        getViewModelCoroutineScope().launch {
            partnerRepository.refreshDetailPartner(id)
        }
    }

    /**
     * The rating update comes before the detail fetch. The profile event is sent only when the
     * fetch succeeds, and it carries whether a free like remains.
     */
    fun onClickPartner(partnerId: CoreUserType.ID, selectedPhotoIndex: Int) {
        getViewModelCoroutineScope().launch {
            partnerRepository.updatePartnerRating(partnerId, selectedPhotoIndex)
            val partnerResult = partnerRepository.fetchDetailPartner(partnerId)
            partnerResult.getOrNull()?.let { partner ->
                eventChannel.emit(
                    PickupAction2.OpenPartnerProfile(
                        partner,
                        pickupRepository.hasFreeLikeCount()
                    )
                )
            }
        }
    }


    /**
     * Both lists are updated before the dragging check, so a swipe that is still being dragged
     * counts for settling. Only a finished swipe goes on to load the partner and emit Nope.
     */
    fun onSwipeLeft(partnerId: CoreUserType.ID, isSwiped: Boolean, isDragging: Boolean) {
        pickupPartnerIds.update { it + partnerId }
        pendingPartnerIds.update { it + partnerId }
        if (isDragging) return

        getViewModelCoroutineScope().launch {
            // A missing content result, or a failed detail refresh, ends the swipe without an
            // event.
            val content = partnerRepository.fetchPartnerContent(partnerId).getOrNull()
                ?: return@launch
            val partner = if (content.partner.isDetailLoaded) {
                content.partner.toDetailPartner()
            } else {
                partnerRepository.refreshDetailPartner(CoreUserType.ID(content.partner.id)).getOrNull()
            } ?: return@launch

            eventChannel.emit(
                PickupAction2.Nope(partner, buildActionSource())
            )
        }
    }

    /**
     * Right swipes are not added to pendingPartnerIds, so they are never revived at settle.
     */
    fun onSwipeRight(partnerId: CoreUserType.ID, isSwiped: Boolean, isDragging: Boolean) {
        pickupPartnerIds.update { it + partnerId }
        if (isDragging) return

        getViewModelCoroutineScope().launch {
            val content = partnerRepository.fetchPartnerContent(partnerId).getOrNull()
                ?: return@launch
            val partner = if (content.partner.isDetailLoaded) {
                content.partner.toDetailPartner()
            } else {
                partnerRepository.refreshDetailPartner(CoreUserType.ID(content.partner.id)).getOrNull()
            } ?: return@launch

            // Read before the behavior check, so the Like event carries whether any free like
            // remained when the swipe resolved.
            val enableFreeLike = pickupRepository.getRemainingFreeLikeCount() > 0

            // Only the FreeLike and Like behaviors emit an event, and every other behavior ends
            // the swipe quietly.
            when (ApproachButtonBehavior.fromPartner(partner)) {
                ApproachButtonBehavior.FreeLike,
                ApproachButtonBehavior.Like,
                    -> {
                    eventChannel.emit(
                        PickupAction2.Like(
                            partner = partner,
                            actionSource = buildActionSource(),
                            isFreeLike = enableFreeLike
                        )
                    )
                }

                else -> {

                }
            }
        }
    }

    fun onDetached() {
    }

    /**
     * Hiding comes first, so the remaining size counts the just-swiped partners as gone. Pending
     * ids are cleared only when none remain. Otherwise they carry over to the next settle.
     */
    fun settlePickupPartners() {
        getViewModelCoroutineScope().launch {
            pickupRepository.hidePartners(pickupPartnerIds.value)
            pickupPartnerIds.updateAndGet { emptyList() }

            if (pickupRepository.getRemainingPartnerSize() == 0) {
                pendingPartnerIds.value.forEach {
                    pickupRepository.revivePartnerIfEligible(it)
                }
                pendingPartnerIds.updateAndGet { emptyList() }
            }
        }
    }

    /**
     * Tells the repository that the update splash has been shown.
     */
    fun shownSplash() {
        getViewModelCoroutineScope().launch {
            pickupRepository.shownSplashForUpdate()
        }
    }

    /**
     * Returns early once a load has succeeded, or while one is in flight.
     */
    fun initialize() {
        if (initialized) return
        if (initializing.value) return

        getViewModelCoroutineScope().launch {
            initializing.updateAndGet { true }
            pickupRepository.load().onSuccess {
                initialized = true
            }
            initializing.updateAndGet { false }
        }
    }

    /**
     * If the reload fails or the balance is above zero, nothing changes. At zero, the last swiped
     * id is dropped so settle will not hide that partner.
     */
    fun onApproachCanceled() {
        getViewModelCoroutineScope().launch {
            val me = meRepository.reloadMe().getOrNull()
            if (me != null && me.likeBalance == 0) {
                pickupPartnerIds.update { it.dropLast(1) }
            }
        }
    }

    /**
     * The free-like count is read before and after clearPickups. For example, 1 before and 0 after
     * makes both flags true, so Leave is emitted, after an 800 ms delay when the approach came
     * from the personal flow. Otherwise Leave is emitted only when every partner on the screen has
     * been swiped. For example, 3 partner contents and 3 recorded ids gives Leave.
     */
    fun onApproachCompleted(isLikeSent: Boolean, partner: Partner, isFromPersonal: Boolean = false) {
        getViewModelCoroutineScope().launch {
            partnerRepository.updatePartner(partner)

            val isLikeAmountFinished = pickupRepository.getRemainingFreeLikeCount() == 1
            if (isLikeSent) {
                pickupRepository.clearPickups()
            }
            val isLikeBalanceFinished = pickupRepository.getRemainingFreeLikeCount() == 0

            if (isLikeAmountFinished && isLikeBalanceFinished) {
                if (isFromPersonal) {
                    delay(approachDelayMillis)
                }
                eventChannel.emit(PickupAction2.Leave)
            } else {
                if (
                    pickupPartnerIds.value.isNotEmpty() &&
                    uiState.value.partnerContents.size == pickupPartnerIds.value.size
                ) {
                    eventChannel.emit(PickupAction2.Leave)
                }
            }
        }
    }
}
