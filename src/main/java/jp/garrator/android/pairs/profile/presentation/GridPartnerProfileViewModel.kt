/*
 * Keeps the partner currently on screen and turns taps on the approach button into a single launch
 * request for the matching approach screen. A partner reaches partnerState only through
 * dispatchRefreshPartner, which both refreshPartner and onApproachCompleted call after fetching
 * fresh detail, and which also sends the update to the global AppDispatcher.
 * onApproachButtonClicked reads that stored partner, fetches its latest detail and emits an
 * ApproachLaunch on actions. Until a partner has been stored, a button tap emits nothing. Failed
 * fetches are dropped quietly.
 */
package jp.garrator.android.pairs.profile.presentation

import android.app.Application

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.rxkotlin.subscribeBy

import jp.garrator.android.pairs.approach.ui.approach.PartnerProfileActionType
import jp.garrator.android.pairs.community.domain.usecase.CommunityPickedUseCase
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.behavior.like.ApproachBehavior
import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.LikeContext
import jp.garrator.android.pairs.core.main.legacy.java.value.like.IntentType
import jp.garrator.android.pairs.profile.value.PartnersSelector

import kotlin.Pair

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.CommunityRepository
import unnamed.CompositeDisposable
import unnamed.LikeAction
import unnamed.PartnerActionCreator
import unnamed.PartnerCoachingActionCreator
import unnamed.PartnerContentSource
import unnamed.PartnerDataSource
import unnamed.PartnerRepository
import unnamed.addTo
import unnamed.viewModelCoroutineScope

class GridPartnerProfileViewModel(
        application: Application,
        sessionStore: StoreObservables,
        val partnerRepository: PartnerDataSource,
        userRepository: PartnerRepository,
        partnersSelector: PartnersSelector,
        partnerActionCreator: PartnerActionCreator,
        partnerCoachingActionCreator: PartnerCoachingActionCreator,
        private val communityRepository: CommunityRepository,
        private val communityPickedUseCase: CommunityPickedUseCase,
        private val realMindRepository: PartnerContentSource
) : PartnerProfileActionViewModel(
        application,
        sessionStore,
        partnersSelector,
        userRepository,
        partnerRepository,
        partnerActionCreator,
        partnerCoachingActionCreator
) {
    /**
     * Null until the first successful refresh, and written only by dispatchRefreshPartner; every
     * approach branch reads its id.
     */
    private val partnerState = MutableStateFlow<Partner?>(null)
    val partnerFlow: StateFlow<Partner?> = partnerState.asStateFlow()

    /**
     * Created with no replay and no buffer, so a launch emitted while nothing collects actions is
     * lost, and emit suspends until collectors take it.
     */
    private val actionChannel = MutableSharedFlow<ApproachLaunch>()
    val actions: SharedFlow<ApproachLaunch> = actionChannel.asSharedFlow()

    /**
     * Holds the Rx subscriptions made by refreshPartner, so onCleared can cancel any fetch still
     * running.
     */
    private val disposables = CompositeDisposable()

    val approachRelay: PublishRelay<Pair<Partner.DetailPartner, PartnerProfileActionType>> = PublishRelay.create()

    /**
     * Dispatches globally before storing locally. The compareAndSet loop only retries when another
     * thread changed the value between the read and the swap, and it always ends with
     * refreshPartner.partner stored.
     */
    private fun dispatchRefreshPartner(refreshPartner: AppAction.PartnerAction.PartnerDataAction.LoadPartner) {
        AppDispatcher.instance.dispatch(refreshPartner)
        // Replace the current partner atomically
        while (true) {
            val current = partnerState.value
            if (partnerState.compareAndSet(current, refreshPartner.partner)) break
        }
    }

    /**
     * Runs the fetch as an Rx single; only a successful result reaches dispatchRefreshPartner.
     */
    override fun refreshPartner(partnerId: String) {
        partnerActionCreator.loadPartner(partnerId)
                .subscribeBy(onSuccess = this::dispatchRefreshPartner)
                .addTo(disposables)
    }

    /**
     * Picks one of three paths from likeContext: community daily pickup, RealMind, or every other
     * source. Each path refetches the partner's detail rather than reusing the stored copy.
     */
    fun onApproachButtonClicked(actionSource: ActionSource)  {
        viewModelCoroutineScope.launch {
            val likeContext = actionSource.likeContext
            if (likeContext is LikeContext.CommunityDailyPickup) {
                // Any failure from here to the detail fetch, or a missing partner, ends the
                // coroutine with nothing emitted. pickedCount decides both free-like flags below.
                val pickedEvent = communityPickedUseCase.getCommunityPickedRemainingFreeCount()
                pickedEvent.onFailure { return@launch }
                val pickedCount = pickedEvent.getOrThrow()
                val communityResult = communityRepository.fetchCommunity(likeContext.communityId)
                communityResult.onFailure { return@launch }
                val community = communityResult.getOrThrow()
                val partner = partnerState.value ?: return@launch
                val detailUpdate = partnerRepository.fetchDetailPartner(CoreUserType.ID(partner.id))
                val detailPartner = detailUpdate.getOrNull() ?: return@launch

                // The behaviour derived from the fresh detail picks the screen. Like and FreeLike
                // open the community like flow with only the id and a community intent, and every
                // other behaviour opens the normal approach. For example, pickedCount 2 sets both
                // flags true, and 0 sets both false.
                val launch = when (ApproachBehavior.resolveBehavior(detailPartner)) {
                    ApproachBehavior.Like,
                    ApproachBehavior.FreeLike -> ApproachLaunch.LaunchCSLike(
                            likeIntent = LikeIntent.Community(type = IntentType.Community, community = community),
                            partnerId = detailPartner.id,
                            isFreeLike = pickedCount > 0,
                            isFreeLikeMessage = pickedCount > 0
                    )
                    ApproachBehavior.ThanksLike,
                    ApproachBehavior.Look,
                    ApproachBehavior.LookDisabled,
                    ApproachBehavior.Recommend,
                    ApproachBehavior.RecommendWithMessage,
                    ApproachBehavior.LikeInReview,
                    ApproachBehavior.LikeInReviewWithMessage,
                    ApproachBehavior.LookInReview,
                    ApproachBehavior.LookInReviewWithMessage,
                    ApproachBehavior.Message,
                    ApproachBehavior.PrivateMode,
                    ApproachBehavior.Hide,
                    ApproachBehavior.Block -> ApproachLaunch.LaunchNormalApproach(
                            partner = detailPartner,
                            isFreeLike = pickedCount > 0,
                            isFreeLikeMessage = pickedCount > 0
                    )
                }
                actionChannel.emit(launch)
            } else if (likeContext is LikeContext.RealMind) {
                // Failures from either call, and the !! on a null partner, are caught here, so
                // onSuccess is skipped and nothing is emitted. A count of 3 therefore gives
                // isFreeLikeMessage true while isFreeLike stays false.
                runCatching {
                    val partnerCount = realMindRepository.countPartners().getOrThrow()
                    val isFreeLikeMessage = partnerCount > 0
                    val partner = partnerRepository.fetchDetailPartner(CoreUserType.ID(partnerState.value!!.id)).getOrThrow()!!
                    isFreeLikeMessage to partner
                }.onSuccess { (isFreeLikeMessage, partner) ->
                    actionChannel.emit(ApproachLaunch.LaunchNormalApproach(
                            partner = partner,
                            isFreeLike = false,
                            isFreeLikeMessage = isFreeLikeMessage
                    ))
                }
            } else {
                // The !! on a missing partner throws inside runCatching, so a tap before any
                // refresh emits nothing. Otherwise both flags are always false.
                runCatching {
                    val partnerId = partnerState.value?.id
                    partnerRepository.fetchDetailPartner(CoreUserType.ID(partnerId!!)).getOrThrow()!!
                }.onSuccess { partner ->
                    actionChannel.emit(ApproachLaunch.LaunchNormalApproach(
                            partner = partner,
                            isFreeLike = false,
                            isFreeLikeMessage = false
                    ))
                }
            }
        }
    }

    /**
     * Refetches the approached partner so the global store and partnerState show its state after
     * the approach; a failed fetch is ignored. For RealMind, the partner list refresh runs in a
     * second coroutine, with no ordering between the two.
     */
    fun onApproachCompleted(approachRouteType: LikeAction, partner: Partner.DetailPartner) {
        viewModelCoroutineScope.launch {
            partnerRepository.fetchDetailPartner(CoreUserType.ID(partner.id))
                    .mapCatching { updatedPartner -> AppAction.PartnerAction.PartnerDataAction.LoadPartner(updatedPartner!!) }
                    .onSuccess { refresh -> dispatchRefreshPartner(refresh) }
        }

        when (approachRouteType.actionSource.likeContext) {
            LikeContext.RealMind -> {
                viewModelCoroutineScope.launch {
                    realMindRepository.refreshPartners()
                }
            }
            else -> Unit
        }
    }

    /**
     * Disposal follows the superclass cleanup, so only the Rx subscriptions made here are
     * cancelled at this point.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * What collectors of actions receive. LaunchCSLike carries only the partner id plus the
     * community intent, while LaunchNormalApproach carries the full detail partner.
     */
    sealed class ApproachLaunch {
        data class LaunchCSLike(
                val likeIntent: LikeIntent.Community,
                val partnerId: String,
                val isFreeLike: Boolean,
                val isFreeLikeMessage: Boolean
        ) : ApproachLaunch()

        data class LaunchNormalApproach(
                val partner: Partner.DetailPartner,
                val isFreeLike: Boolean,
                val isFreeLikeMessage: Boolean
        ) : ApproachLaunch()
    }
}
