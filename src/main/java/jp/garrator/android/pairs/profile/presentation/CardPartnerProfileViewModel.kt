/*
 * Drives the approach actions on a partner profile card. likePartner and skipPartner load the
 * partner through the action creator and dispatch the resulting action. They then refetch the
 * detail partner and push it, paired with an action type, on partnerActionRelay. onLike, onSkip
 * and onSetupApproachButtons fetch the detail partner in a coroutine and emit an ApproachEvent on
 * the actions flow. setupRefreshButtons keeps approachButtons in step with the partner's
 * stored state by handing each state to ApproachButtonUpdater, which writes approachButtonsState.
 */
package jp.garrator.android.pairs.profile.presentation

import android.app.Application
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.approach.ui.approach.PartnerProfileActionType
import jp.garrator.android.pairs.core.main.legacy.android.app.StoreObservables
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.profile.value.PartnersSelector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import unnamed.ApproachIcon
import unnamed.AppDispatcher
import io.reactivex.disposables.CompositeDisposable
import unnamed.PartnerActionCreator
import unnamed.PartnerCoachingActionCreator
import unnamed.PartnerDataSource
import unnamed.UserRepository
import unnamed.addTo
import unnamed.getViewModelCoroutineScope
import unnamed.pairOf

class CardPartnerProfileViewModel(
    application: Application,
    sessionStore: StoreObservables,
    userRepository: UserRepository,
    partnerRepository: PartnerDataSource,
    partnerActionCreator: PartnerActionCreator,
    partnerCoachingActionCreator: PartnerCoachingActionCreator,
    partnersSelector: PartnersSelector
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
     * Every fetch and observation in this class goes through this reference to the constructor's
     * repository.
     */
    private val partnerRepository2: PartnerDataSource = partnerRepository

    /**
     * Holds the Rx subscriptions made by likePartner and skipPartner, so onCleared can dispose
     * them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Carries the detail partner paired with an action type after a like or skip finishes. A
     * PublishRelay does not replay, so only subscribers already present see a value, and it never
     * terminates.
     */
    val partnerActionRelay: PublishRelay<Pair<Partner.DetailPartner, PartnerProfileActionType>> = PublishRelay.create<Pair<Partner.DetailPartner, PartnerProfileActionType>>()

    /**
     * Internal so ApproachButtonUpdater can write it, while screens read the public read-only view
     * below. It stays Unknown until setupRefreshButtons collects the first partner state.
     */
    internal val approachButtonsState: MutableStateFlow<CardPartnerProfileApproachButtonType> = MutableStateFlow(CardPartnerProfileApproachButtonType.Unknown)
    val approachButtons: StateFlow<CardPartnerProfileApproachButtonType> = approachButtonsState.asStateFlow()

    /**
     * Events for the screen, each carrying what it needs. Every subclass compares by field values,
     * so two events built from equal arguments are equal and hash alike.
     */
    sealed class ApproachEvent {
        class SetUpApproachButtonsEvent(
            val likeButtonType: ApproachIcon.ApproachLikeIcon,
            val skipButtonType: ApproachIcon.ApproachLikeIcon
        ) : ApproachEvent() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SetUpApproachButtonsEvent) return false

                if (likeButtonType != other.likeButtonType) return false
                if (skipButtonType != other.skipButtonType) return false

                return true
            }

            /**
             * Combines the two field hashes as hash(like) * 31 + hash(skip), matching the fields
             * that equals compares.
             */
            override fun hashCode(): Int {
                var result = likeButtonType.hashCode()
                result = 31 * result + skipButtonType.hashCode()
                return result
            }

            override fun toString(): String {
                return "SetUpApproachButton(likeButtonType=$likeButtonType, skipButtonType=$skipButtonType)"
            }
        }

        class LaunchLikeEvent(
            val actionSource: ActionSource, 
            val detailPartner: Partner.DetailPartner
        ) : ApproachEvent() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LaunchLikeEvent) return false

                if (actionSource != other.actionSource) return false
                if (detailPartner != other.detailPartner) return false

                return true
            }

            override fun hashCode(): Int {
                var result = actionSource.hashCode()
                result = 31 * result + detailPartner.hashCode()
                return result
            }

            override fun toString(): String {
                return "LaunchLikeApproach(actionSource=$actionSource, detailPartner=$detailPartner)"
            }
        }

        class LaunchSkipEvent(
            val cardSource: MultiplePartnerProfileSource.Card, 
            val partnerId: String
        ) : ApproachEvent() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LaunchSkipEvent) return false

                if (cardSource != other.cardSource) return false
                if (partnerId != other.partnerId) return false

                return true
            }

            override fun hashCode(): Int {
                var result = cardSource.hashCode()
                result = 31 * result + partnerId.hashCode()
                return result
            }

            override fun toString(): String {
                return "LaunchSkipApproach(cardSource=$cardSource, partnerId=$partnerId)"
            }
        }
    }

    /**
     * replay = 0 keeps no event, so a collector that subscribes late, for example after the
     * screen is recreated, does not receive a one-shot event a second time.
     */
    private val actionEvents: MutableSharedFlow<ApproachEvent> = MutableSharedFlow(replay = 0)
    private val actionEventFlow: SharedFlow<ApproachEvent> = actionEvents.asSharedFlow()
    val actions: SharedFlow<ApproachEvent> get() = actionEventFlow

    /**
     * Runs in two steps. When the load succeeds, the returned action is first dispatched through
     * the shared AppDispatcher, and only then is the detail partner refetched and reported on
     * partnerActionRelay.
     */
    fun likePartner(partnerId: String) {
        partnerActionCreator.loadPartner(partnerId)
            .subscribeBy (
                onSuccess = { action ->
                    AppDispatcher.instance.dispatch(action)
                    onFinishAndSetActivityResult(partnerId, PartnerProfileActionType.fromActionType(ApproachIcon.ApproachLikeIcon.LikeIcon()))
                }
            )
            .addTo(disposables)
    }

    /**
     * Launched in the view-model coroutine scope, so the relay value arrives after the Rx success
     * callback has returned. A failed fetch sends nothing.
     */
    private fun onFinishAndSetActivityResult(partnerId: String, actionType: PartnerProfileActionType) {
        getViewModelCoroutineScope(this).launch {
            partnerRepository2.fetchDetailPartner(CoreUserType.ID(partnerId)).onSuccess { partner ->
                partner ?: return@onSuccess
                partnerActionRelay.accept(pairOf(partner, actionType))
            }
        }
    }

    /**
     * Follows the same order as likePartner: dispatch the loaded action, then report the refetched
     * partner on partnerActionRelay.
     */
    fun skipPartner(partnerId: String) {
        partnerActionCreator.loadPartner(partnerId)
            .subscribeBy(
                onSuccess = { action ->
                    AppDispatcher.instance.dispatch(action)
                    onFinishAndSetActivityResult(partnerId, PartnerProfileActionType.fromActionType(ApproachIcon.ApproachLikeIcon.SkipIcon()))
                }
            ).addTo(disposables)
    }

    /**
     * The event carries the full detail partner fetched here, not just the id passed in. Only a
     * successful fetch emits anything.
     */
    fun onLike(actionSource: ActionSource, partnerId: String) {
        getViewModelCoroutineScope(this).launch {
            partnerRepository2.fetchDetailPartner(CoreUserType.ID(partnerId)).onSuccess { partner ->
                partner ?: return@onSuccess
                actionEvents.emit(ApproachEvent.LaunchLikeEvent(actionSource, partner))
            }
        }
    }

    /**
     * Both icons are derived from the same fetched partner, so the like and skip buttons reflect
     * one snapshot of that partner.
     */
    fun onSetupApproachButtons(partnerId: CoreUserType.ID) {
        getViewModelCoroutineScope(this).launch {
            partnerRepository2.fetchDetailPartner(partnerId).onSuccess { partner ->
                partner ?: return@onSuccess
                // The screen asks for its buttons before its collector starts, and nothing is
                // replayed, so the event waits for a collector.
                actionEvents.subscriptionCount.first { it > 0 }
                actionEvents.emit(
                    ApproachEvent.SetUpApproachButtonsEvent(
                        ApproachIcon.likeIcon(partner),
                        ApproachIcon.skipIcon(partner)
                    )
                )
            }
        }
    }

    /**
     * Only the fetched partner's id goes into the event. An id whose fetch fails produces no skip
     * event at all.
     */
    fun onSkip(cardSource: MultiplePartnerProfileSource.Card, partnerId: String) {
        getViewModelCoroutineScope(this).launch {
            partnerRepository2.fetchDetailPartner(CoreUserType.ID(partnerId)).onSuccess { partner ->
                partner ?: return@onSuccess
                actionEvents.emit(ApproachEvent.LaunchSkipEvent(cardSource, partner.id))
            }
        }
    }

    /**
     * Collection lasts as long as the coroutine does, writing a new button type for every state
     * the repository emits. Each call starts one more collector that writes to the same
     * approachButtonsState.
     */
    fun setupRefreshButtons(partnerId: String) {
        getViewModelCoroutineScope(this).launch {
            partnerRepository2.observePartnerContent(CoreUserType.ID(partnerId))
                .mapNotNull { it?.partner?.toDetailPartner()?.state }
                .collect(ApproachButtonUpdater(this@CardPartnerProfileViewModel))
        }
    }

    /**
     * Releases the Rx subscriptions created by likePartner and skipPartner.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
