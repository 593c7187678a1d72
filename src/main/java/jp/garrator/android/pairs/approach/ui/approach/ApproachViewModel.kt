/*
 * Runs a multi-step like/approach flow for one partner around a single ApproachAction state flow.
 * approach() loads the current user and the partner at the same time and seeds that flow. Every
 * later call reads the flow, may run a coroutine or an Rx request, and writes the next state back.
 * Most methods act only while the state is ApproachAction.Approach and move forward through
 * next(), using a copy of the container that carries new data; others jump to CancelFlow, EndFlow,
 * BillingAppeal or back to Initial. Like feedback, dialogs, partner navigation, campaign display
 * and errors travel on separate flows exposed as LiveData.
 */
package jp.garrator.android.pairs.approach.ui.approach

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.approach.domain.ApproachUseCase
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.java.value.ActionEventName
import jp.garrator.android.pairs.core.main.legacy.java.value.KeyForBoolean
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.AnalyticsService2
import unnamed.ApproachAction
import unnamed.ApproachRouteState
import unnamed.ApproachRouteType
import unnamed.BaseViewModel
import unnamed.BrowseStateUseCase
import unnamed.CampaignUseCase2
import unnamed.CommunityFlowSource
import unnamed.ErrorEvent
import unnamed.FormEvent
import unnamed.IoScheduler
import unnamed.LikeState
import unnamed.LogForAcquisitionUseCase
import unnamed.Logger4
import unnamed.MainScheduler
import unnamed.MeRepository2
import unnamed.NavigationEvent
import unnamed.PartnerDataSource
import unnamed.CheckCampaignAfterFlow
import unnamed.PartnerRepository3
import unnamed.SessionDisposable
import unnamed.ShowState
import unnamed.addTo
import unnamed.getViewModelCoroutineScope

/**
 * Rx subscriptions are added to the composite disposable taken from sessionDisposable, while
 * coroutine work runs in the scope from getViewModelCoroutineScope, so the two kinds of work end
 * by different means.
 */
class ApproachViewModel(
    private val approachUseCase: ApproachUseCase,
    private val campaignUseCase: CampaignUseCase2,
    private val communityUseCase: CommunityFlowSource,
    private val userUseCase: PartnerRepository3,
    private val logForAcquisitionUseCase: LogForAcquisitionUseCase,
    private val browseStateUseCase: BrowseStateUseCase,
    private val sessionVolatilePreference: SessionVolatilePreferenceType,
    private val analyticsService: AnalyticsService2,
    private val meRepository: MeRepository2,
    private val partnerRepository: PartnerDataSource,
    sessionDisposable: SessionDisposable
) : BaseViewModel() {

    private val disposables = sessionDisposable.compositeDisposable()

    /**
     * Starts at Initial, the only state approach() accepts; apart from this initial value, only
     * resetAllStates() puts it back to Initial, so another flow cannot start until that runs.
     */
    private val state = MutableStateFlow<ApproachAction>(ApproachAction.Initial)
    /**
     * Read-only view, so only this class writes the flow state.
     */
    val stateFlow: StateFlow<ApproachAction> = state.asStateFlow()

    private var approachJob: Job? = null

    /**
     * Written by requestApproach (ShowLike) and sendLikeWithSource (Idle or Dismissed); a
     * StateFlow drops a value equal to its current one, so an identical event emits only once
     * unless resetAllStates() clears it in between.
     */
    private val actionState = MutableStateFlow<LikeState>(LikeState.Hidden)
    val actionLiveData: LiveData<LikeState> = actionState.asLiveData()

    /**
     * Set only by showConfirmDialog and cleared by resetAllStates.
     */
    private val dialogState = MutableStateFlow<FormEvent>(FormEvent.Hidden)
    val dialogLiveData: LiveData<FormEvent> = dialogState.asLiveData()

    /**
     * Set only by onPartnerSelected.
     */
    private val partnerState = MutableStateFlow<NavigationEvent>(NavigationEvent.None)
    val partnerLiveData: LiveData<NavigationEvent> = partnerState.asLiveData()

    /**
     * Shown at most once while the session preference flag read in loadCampaignsForLike is false.
     */
    private val campaignState = MutableStateFlow<ShowState>(ShowState.Hidden)
    val campaignLiveData: LiveData<ShowState> = campaignState.asLiveData()

    /**
     * Set only when sendLikeWithSource fails with a PairsError whose errorCode is 4019.
     */
    private val errorState = MutableStateFlow<ErrorEvent>(ErrorEvent.None)
    val errorLiveData: LiveData<ErrorEvent> = errorState.asLiveData()

    /**
     * Ignored unless the state is Initial and no earlier call is still loading, so repeated calls
     * during an active flow do nothing.
     */
    fun approach(approachRouteType: ApproachRouteType, partnerId: String) {
        if (state.value !is ApproachAction.Initial) return
        if (approachJob?.isActive == true) return

        approachJob = getViewModelCoroutineScope(this).launch {

            // Both fetches start before either is awaited, so they run concurrently.
            val deferredMe = async { meRepository.fetchMe() }
            val deferredPartner = async {
                partnerRepository.fetchDetailPartner(CoreUserType.ID(partnerId))
            }

            // If either fetch fails, the coroutine returns and the state stays Initial, so a later
            // approach() call can retry.
            val me = deferredMe.await().getOrElse { return@launch }
            val partner = deferredPartner.await().getOrElse { return@launch } ?: return@launch

            // The route type builds the first flow state from the loaded user and partner.
            state.value = approachRouteType.buildRequest(me, partner)
        }
    }

    /**
     * Unlike most methods here, this one does not check the state before sending; the state is
     * checked only after the request succeeds.
     */
    fun sendPickupNope(partnerId: String, actionSource: ActionSource) {
        getViewModelCoroutineScope(this).launch {
            approachUseCase.sendPickupNope(partnerId)
                .onSuccess {
                    analyticsService.onEvent(Event.Conversion.SentNopeViaPickup(partnerId, actionSource))

                    // 状態を更新して通知
                    val currentState = state.value
                    // The state is read when the request completes, so the flow advances only if
                    // it is still in Approach at that moment; a failure is only logged.
                    if (currentState is ApproachAction.Approach) {
                        state.value = currentState.next(currentState.approachContainer)
                    }
                }
                .onFailure { error ->
                    Logger4.logError(error)
                }
        }
    }

    /**
     * Acts only when the state is an ApproachRouteState and keeps that snapshot for the result.
     * Example: for campaigns [A with link "x", B with "pairs_store", C with "pairs_store"], find
     * returns B and the flow moves to a CheckCampaignAfterFlow carrying B; with no match it moves to
     * EndFlow.
     */
    fun loadPairsStoreCampaign() {
        val currentState = state.value as? ApproachRouteState ?: return
        campaignUseCase.campaignsFlow().firstOrError()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribeBy(
                onSuccess = { campaignList ->
                    campaignList.find { it.firstjackLinkType == "pairs_store" }?.let { jackCampaign ->
                        state.value = CheckCampaignAfterFlow(
                            approachRouteType = currentState.approachRouteType,
                            container = currentState.container,
                            jackCampaign = jackCampaign
                        )
                    } ?: run {
                        state.value = ApproachAction.EndFlow(
                            currentState.approachRouteType,
                            currentState.container
                        )
                    }
                },
                onError = { error ->
                    Logger4.logError(error)
                }
            )
            .addTo(disposables)
    }

    /**
     * Whichever request runs, the state moves forward with the same container, and only when the
     * Completable completes.
     */
    fun sendLikeFromPartner() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        val feature = currentState.approachRouteType

        // When likeFromPartner is set, the partner is only observed; otherwise a partner action is
        // created with the route's source string and searchGroupingSectionId.
        if (currentState.approachContainer.partner.state.likeFromPartner) {
            userUseCase.observePartner(currentState.approachContainer.partner.id)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeBy(
                    onComplete = {
                        state.value = currentState.next(currentState.approachContainer)
                    },
                    onError = { error ->
                        Logger4.logError(error)
                    }
                )
                .addTo(disposables)
        } else {
            userUseCase.createPartnerAction(
                currentState.approachContainer.partner.id,
                feature.actionSource.actionSourceStr,
                feature.searchGroupingSectionId
            )
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeBy(
                    onComplete = {
                        state.value = currentState.next(currentState.approachContainer)
                    },
                    onError = { error ->
                        Logger4.logError(error)
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * Uses the container's campaignId, which applyCommunityCampaign copies from the partner, so
     * calling this first uses whatever id the container held before.
     */
    fun loadCommunity() {
        val currentState = state.value as? ApproachAction.Approach ?: return

        // On success the container is marked as in the community campaign and takes the community
        // photoUrl as its modal banner image.
        communityUseCase.observeCommunityFlow(currentState.approachContainer.campaignId)
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribeBy(
                onSuccess = { community ->
                    state.value = currentState.next(
                        currentState.approachContainer.withInCommunityCampaign(true).withModalBannerImage(community.photoUrl)
                    )
                },
                onError = { error ->
                    Logger4.logError(error)
                }
            )
            .addTo(disposables)
    }

    /**
     * Calls likePartner; on success it logs completion with the user's gender and swaps in the
     * partner object returned by the server.
     */
    fun loadPartnerDetail() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        val feature = currentState.approachRouteType
        val source = feature.actionSource

        approachUseCase.likePartner(
            currentState.approachContainer.partner,
            source,
            feature.searchGroupingSectionId
        )
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribeBy(
                onSuccess = { userResult ->
                    logForAcquisitionUseCase.logCompletion(userResult.me.gender)
                    state.value = currentState.next(
                        currentState.approachContainer.withPartner(userResult.partner)
                    )
                },
                onError = { error ->
                    Logger4.logError(error)
                }
            )
            .addTo(disposables)
    }

    /**
     * Only onSuccess is handled, so on failure the state stays where it was and the flow waits.
     */
    fun checkLikeExperience() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        getViewModelCoroutineScope(this).launch {
            browseStateUseCase.shouldShowCardLikeConfirm()
                .onSuccess { shouldDisplay ->
                    state.value = currentState.next(currentState.approachContainer.withShouldExperience(shouldDisplay))
                }
        }
    }

    /**
     * Writes the same shouldExperience field as checkLikeExperience, taking its value from the
     * nope check.
     */
    fun checkNopeExperience() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        getViewModelCoroutineScope(this).launch {
            browseStateUseCase.shouldShowCardNopeConfirm()
                .onSuccess { shouldDisplay ->
                    state.value = currentState.next(currentState.approachContainer.withShouldExperience(shouldDisplay))
                }
        }
    }

    /**
     * Records the experience, logs the LIKE_THANKS like and then completion, all before moving
     * forward.
     */
    fun sendThanksLikeExperience(me: Me, actionSource: ActionSource) {
        val currentState = state.value as? ApproachAction.Approach ?: return
        getViewModelCoroutineScope(this).launch {
            browseStateUseCase.sendLikeExperience()
            logForAcquisitionUseCase.logLikeWithEvent(me.gender, ActionEventName.LIKE_THANKS)
            logForAcquisitionUseCase.logCompletion(me.gender)

            state.value = currentState.next(currentState.approachContainer)
        }
    }

    /**
     * Synchronous: copies the partner's communityCampaignId into the container, which
     * loadCommunity then reads.
     */
    fun applyCommunityCampaign() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        state.value = currentState.next(
            currentState.approachContainer.withCampaignId(currentState.approachContainer.partner.state.communityCampaignId)
        )
    }

    fun sendThanksSkipExperience() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        getViewModelCoroutineScope(this).launch {
            browseStateUseCase.sendNopeExperience()

            state.value = currentState.next(currentState.approachContainer)
        }
    }

    /**
     * Moves forward one step without changing data; the result is whatever next() builds from the
     * same container.
     */
    fun refreshApproachState() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        state.value = currentState.next(currentState.approachContainer)
    }

    /**
     * Any state other than Approach is left unchanged.
     */
    fun resetToIdle() {
        if (state.value !is ApproachAction.Approach) return
        state.value = ApproachAction.CancelFlow
    }

    fun refreshApproachAction() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        state.value = currentState.next(currentState.approachContainer)
    }

    /**
     * Picks a branch by the current state.
     */
    fun refreshCurrentState() {
        when (val currentState = state.value) {
            is ApproachAction.Approach -> {
                state.value = currentState.next(currentState.approachContainer)
            }
            is CheckCampaignAfterFlow -> {
                // Ends the flow with the same route type and container, dropping the jack
                // campaign.
                state.value = ApproachAction.EndFlow(currentState.approachRouteType, currentState.container)
            }
            is ApproachRouteState,
            is ApproachAction.BillingAppeal,
            is ApproachAction.Initial,
            is ApproachAction.EndFlow,
            is ApproachAction.OpenConfirmDialog,
            is ApproachAction.OpenPointPurchased,
            is ApproachAction.CancelFlow -> {
                // 対応しない状態は何もしない
            }
        }
    }

    fun refreshApproachPartner() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        state.value = currentState.next(currentState.approachContainer)
    }

    fun refreshApproachCampaign() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        state.value = currentState.next(currentState.approachContainer)
    }

    /**
     * Sets the container's like-message flag before moving forward; requestApproach later passes
     * that flag to ShowLike and to the like logging.
     */
    fun enableFlagAndRefresh() {
        val currentState = state.value as? ApproachAction.Approach  ?: return
        state.value = currentState.next(currentState.approachContainer.withLikeMessage(true))
    }

    fun resetIfApproach() {
        if (state.value !is ApproachAction.Approach) return
        state.value = ApproachAction.CancelFlow
    }

    /**
     * Writes CancelFlow and then Initial right after it; a collector slower than these two writes
     * may see only Initial.
     */
    fun resetApproachAll() {
        if (state.value !is ApproachAction.Approach) return
        state.value = ApproachAction.CancelFlow
        resetAllStates()
    }

    /**
     * The stored message is what requestApproach and sendLikeWithSource send; sendLikeWithSource
     * picks its LikeState by whether it is empty.
     */
    fun setApproachMessage(message: String) {
        val currentState = state.value as? ApproachAction.Approach ?: return
        state.value = currentState.next(currentState.approachContainer.withMessage(message))
    }

    fun refreshApproachError() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        state.value = currentState.next(currentState.approachContainer)
    }

    fun clearIfApproach() {
        if (state.value !is ApproachAction.Approach) return
        state.value = ApproachAction.CancelFlow
    }

    /**
     * Sets the same withLikeMessage(true) flag as enableFlagAndRefresh.
     */
    fun enableSkipFlagAndRefresh() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        state.value = currentState.next(currentState.approachContainer.withLikeMessage(true))
    }

    fun clearApproachState() {
        if (state.value !is ApproachAction.Approach) return
        state.value = ApproachAction.CancelFlow
    }

    /**
     * Example: if a first-match campaign exists and the session flag is false, the campaign is
     * shown, the flag is set and the state does not move; on a second call the flag is true, so
     * the flow moves forward. With no match it always moves forward.
     */
    fun loadCampaignsForLike() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        campaignUseCase.campaignsFlow().firstOrError()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribeBy(
                onSuccess = { campaignList ->
                    campaignList.find { campaignUseCase.isMatchingNHour(it) }?.also {
                        // Reading false as the default means the first session call shows the
                        // campaign.
                        if (!sessionVolatilePreference.getBoolean(KeyForBoolean.ShowFirstMatch60minCampaign, false)) {
                            campaignState.value = ShowState.Show(it)
                            sessionVolatilePreference.putBoolean(KeyForBoolean.ShowFirstMatch60minCampaign, true)
                        } else {
                            state.value = currentState.next(currentState.approachContainer)
                        }
                    } ?: run {
                        state.value = currentState.next(currentState.approachContainer)
                    }
                },
                onError = { error ->
                    Logger4.logError(error)
                }
            )
            .addTo(disposables)
    }

    /**
     * Emits the navigation event before moving the flow forward.
     */
    fun onPartnerSelected(partner: Partner.DetailPartner) {
        val currentState = state.value as? ApproachAction.Approach ?: return
        partnerState.value = NavigationEvent.Show(partner)
        state.value = currentState.next(currentState.approachContainer)
    }

    /**
     * Unlike the guarded resets, this sets CancelFlow from any state, Initial included, which also
     * blocks approach() until resetAllStates().
     */
    fun setIdle() {
        state.value = ApproachAction.CancelFlow
    }

    /**
     * Only leaves BillingAppeal, the state requestApproach sets on error code 7006.
     */
    fun clearShortageState() {
        if (state.value !is ApproachAction.BillingAppeal) return
        state.value = ApproachAction.CancelFlow
    }

    fun retryShortageState() {
        if (state.value !is ApproachAction.BillingAppeal) return
        state.value = ApproachAction.OpenPointPurchased
        state.value = ApproachAction.CancelFlow
    }

    fun setErrorMessage(message: String) {
        val currentState = state.value as? ApproachAction.Approach ?: return
        state.value = currentState.next(
            currentState.approachContainer.withMessage(message)
        )
    }

    /**
     * The dialog is always shown, but the flow is cancelled only when it is in Approach.
     */
    fun showConfirmDialog(type: ConfirmDialogType) {
        dialogState.value = FormEvent.Show(type)
        if (state.value is ApproachAction.Approach) {
            state.value = ApproachAction.CancelFlow
        }
    }

    /**
     * Returns every flow to its starting value; this is the only path that lets approach() run
     * again.
     */
    fun resetAllStates() {
        state.value = ApproachAction.Initial
        actionState.value = LikeState.Hidden
        dialogState.value = FormEvent.Hidden
        partnerState.value = NavigationEvent.None
        campaignState.value = ShowState.Hidden
        errorState.value = ErrorEvent.None
    }

    /**
     * showLike set to false suppresses only the ShowLike feedback; logging and moving forward
     * still happen.
     */
    fun requestApproach(showLike: Boolean = true) {
        val currentState = state.value as? ApproachAction.Approach ?: return
        val feature = currentState.approachRouteType
        val container = currentState.approachContainer

        approachUseCase.like(
            container.partner.id,
            container.message,
            container.likeIntents,
            feature.actionSource,
            feature.searchGroupingSectionId,
        )
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribeBy(
                onSuccess = { userResult ->
                    if (showLike) {
                        // ShowLike carries isLikeMessage, so the view can tell a like with a
                        // message from a plain one.
                        actionState.value = LikeState.ShowLike(container.isLikeMessage)
                    }

                    trackLikeEvent(
                        feature.actionSource.actionSourceStr,
                        userResult.partner.gender,
                        container.isLikeMessage
                    )

                    state.value = currentState.next(
                        container.withPartner(userResult.partner)
                    )
                },
                onError = { error ->
                    Logger4.logError(error)
                    if (error.isShortageError()) {
                        // Error code 7006 sends the flow to BillingAppeal with Shortage.POINT,
                        // which clearShortageState and retryShortageState handle.
                        state.value = ApproachAction.BillingAppeal(Shortage.POINT)
                    } else if (error.isPartnerUnavailableError()) {
                        // Error code 7010 still moves the flow forward with the unchanged
                        // container; every other error, including non-PairsError ones, cancels it.
                        state.value = currentState.next(container)
                    } else {
                        state.value = ApproachAction.CancelFlow
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * Records the like experience without the logging that sendThanksLikeExperience adds.
     */
    fun sendLikeExperience() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        getViewModelCoroutineScope(this).launch {
            browseStateUseCase.sendLikeExperience()
            state.value = currentState.next(currentState.approachContainer)
        }
    }

    /**
     * Passes the user held in the Approach state, not one fetched again.
     */
    fun sendLikeWithSource() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        val dataHolder = currentState.approachContainer
        val actionSource = currentState.approachRouteType.actionSource

        userUseCase.sendPartnerAction(
            dataHolder.partner.id,
            dataHolder.message,
            actionSource,
            currentState.me
        )
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribeBy(
                onSuccess = { result ->
                    Bundle(1).apply {
                        putString("source", actionSource.actionSourceStr)
                    }

                    actionState.value = when {
                        // An empty message yields Idle and any other message yields Dismissed.
                        dataHolder.message.isEmpty() -> LikeState.Idle
                        else -> LikeState.Dismissed
                    }

                    state.value = currentState.next(
                        dataHolder.withPartner(result.partner)
                    )
                },
                onError = { error ->
                    if (error is PairsError && error.errorCode == 4019) {
                        // Only error code 4019 surfaces a message; every error, this one included,
                        // then cancels the flow.
                        errorState.value = ErrorEvent.Show(error.errorMessage)
                    }
                    state.value = ApproachAction.CancelFlow
                }
            )
            .addTo(disposables)
    }

    fun restoreApproachState() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        state.value = currentState.next(currentState.approachContainer)
    }

    /**
     * Uses the same recordSkipExperience call as sendThanksSkipExperience.
     */
    fun sendNopeExperience() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        getViewModelCoroutineScope(this).launch {
            browseStateUseCase.sendNopeExperience()
            state.value = currentState.next(currentState.approachContainer)
        }
    }

    fun sendPickupLike() {
        val currentState = state.value as? ApproachAction.Approach ?: return
        // The flow moves forward before the request is sent, so the next screen does not wait for
        // the result.
        state.value = currentState.next(currentState.approachContainer)

        val dataHolder = currentState.approachContainer

        approachUseCase.like(
            dataHolder.partner.id,
            dataHolder.message,
            dataHolder.likeIntents,
            currentState.approachRouteType.actionSource
        )
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribeBy(
                onSuccess = { result ->
                    getViewModelCoroutineScope(this).launch {
                        // A new coroutine refreshes the current user, and its result is not
                        // awaited or used here.
                        meRepository.fetchMe()
                    }
                    logForAcquisitionUseCase.logPickupLike(result.me.gender)
                    analyticsService.onEvent(Event.Conversion.SentLikeViaPickup)
                    AppDispatcher.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartner(result.partner))
                },
                onError = { error ->
                    if (error.isPartnerUnavailableError()) {
                        // Built from the snapshot taken before the step above, not from the state
                        // that was set there.
                        state.value = currentState.next(dataHolder)
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * False for any Throwable that is not a PairsError.
     */
    private fun Throwable.isShortageError(): Boolean {
        return this is PairsError && errorCode == 7006
    }

    /**
     * Same test as isShortageError, but for errorCode 7010.
     */
    private fun Throwable.isPartnerUnavailableError(): Boolean {
        return this is PairsError && errorCode == 7010
    }

    private fun trackLikeEvent(source: String, gender: Gender, isLikeMessage: Boolean) {
        Bundle(1).apply {
            putString("source", source)
        }

        // Logging uses gender.not() rather than the gender passed in; requestApproach passes the
        // partner's gender here.
        val partnerGender = gender.not()
        // isLikeMessage chooses between the LIKE_WITH_MESSAGE event log and the plain like log.
        if (isLikeMessage) {
            logForAcquisitionUseCase.logLikeWithEvent(
                partnerGender,
                ActionEventName.LIKE_WITH_MESSAGE
            )
        } else {
            logForAcquisitionUseCase.logLike(partnerGender)
        }
    }
}
