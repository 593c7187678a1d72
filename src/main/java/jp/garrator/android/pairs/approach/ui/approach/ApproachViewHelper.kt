/*
 * Connects ApproachViewModel to the fragment's UI by turning each approach step the view model
 * emits into either a next view-model call or a visible action, such as a dialog, a toast, a
 * started activity or a host callback. A flow of ApproachAction is collected for as long as the
 * fragment's view exists and is dispatched through nested sealed-type branches to one handler per
 * step group. Five separate event streams (like, confirm, open, close, message) are observed
 * alongside it, each with a no-op variant. observeState must run after the view is created, and
 * startApproach lets the host prepare before the view model starts the flow. The EndFlow and
 * CancelFlow actions end a flow by calling the host first and only then resetting all view-model
 * states.
 */
package jp.garrator.android.pairs.approach.ui.approach

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

import jp.garrator.android.pairs.approach.dialog.LikeCustomDialog
import jp.garrator.android.pairs.approach.dialog.LookConfirmDialog
import jp.garrator.android.pairs.approach.ui.MatchingFormationDialog
import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSources
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.domain.approach.Shortage
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.LegacyMatchingDoubleButtonDialog
import jp.garrator.android.pairs.core.resource.TextResource

import unnamed.ApproachAction
import unnamed.ApproachContainer
import unnamed.ApproachRouteType
import unnamed.ApproachRouteState
import unnamed.AppealHost
import unnamed.CommentDialogFragment
import unnamed.CommunityLikeDialog
import unnamed.ConfirmDialogFragment
import unnamed.DialogFragmentUtils
import unnamed.EditTextDialogFragment
import unnamed.ErrorEvent
import unnamed.FirstJackHost
import unnamed.FlowCollector2
import unnamed.FormEvent
import unnamed.ApproachCallbacks
import unnamed.LikeState
import unnamed.NavigationEvent
import unnamed.OptionDialog
import unnamed.CheckCampaignAfterFlow
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.ShortageDialogFragment
import unnamed.ShowState
import unnamed.TextInputDialogFragment
import unnamed.ToastPresenter
import unnamed.formatNickname

/**
 * Helper-Klasse die die UI-Logik des Approach-Flows übernimmt.
 *
 * Observiert den ViewModel-State und reagiert auf State- und Event-Änderungen
 * durch Öffnen von Dialogfragmenten, Anzeigen von Toasts, Starten von Screens
 * oder Aufrufen von Host-Callbacks.
 * Diese Helper-Klasse ermöglicht eine klare Trennung von UI-Logik und
 * [Fragment]-Klasse.
 *
 * @param F Die Fragment-Klasse muss [ApproachHost] für Flow-Callbacks sowie
 *          die Listener der geöffneten Dialoge implementieren.
 */
class ApproachViewHelper<F>(
    private val fragment: F,
    private val appRouter: ScreenIntentRouter,
    private val viewModel: ApproachViewModel,
) where
/**
 * The bounds let one object act both as the fragment whose childFragmentManager hosts the dialogs
 * and as the listener handed to each dialog's newInstance, so a new dialog type with a listener
 * needs a matching bound here.
 */
F: Fragment,
F: ApproachCallbacks,
F: AppealHost,
F: LookConfirmDialog.ConfirmListener,
F: TextInputDialogFragment.TextInputListener,
F: LegacyMatchingDoubleButtonDialog.DialogListener,
F: FirstJackHost,
F: OptionDialog.Listener,
F: ShortageDialogFragment.Listener,
F: DecideSortingDialog.SortingListener,
F: DecideSortingDialog.SortDetailListener,
F: ApproachViewHelper.ApproachHost
{


    // Callbacks the helper makes into the owning fragment at the start and end of an approach
    // flow.
    interface ApproachHost {

        /**
         * Called for ApproachAction.CancelFlow, before the view model resets its states.
         */
        fun onDismiss2()
        /**
         * Called for ApproachAction.EndFlow with the route type and container carried by that
         * action, before the view model resets its states.
         */
        fun onApproachRequested(approachRouteType: ApproachRouteType, approachContainer: ApproachContainer)
        /**
         * Called by startApproach before the view model is asked to approach, so the host is ready
         * before any step is emitted.
         */
        fun prepareApproach()
    }


    /*==================
     * Setup
     =================*/

    /**
     * Startet das Observing des [ApproachViewModel]-States und der Events.
     *
     * Reagiert auf State- oder Event-Änderungen durch Anzeigen von Dialogfragmenten,
     * Toasts, Starten von Screens oder Aufrufen von Host-Callbacks.
     */
    fun observeState() {
        // The view lifecycle owner is used instead of the fragment itself, so collection and
        // observers stop when the view is destroyed; reading it before the view exists throws
        // IllegalStateException.
        val owner = fragment.viewLifecycleOwner

        // The coroutine lives in the view's lifecycleScope; repeatOnLifecycle(CREATED) starts
        // collecting once the view reaches CREATED and cancels the collection when it falls below
        // that, which is only on view destruction.
        owner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A fresh StateCollector is passed for each collection; as an inner class it can
                // call the helper's private handlers.
                viewModel.stateFlow.collect(StateCollector())
            }
        }

        // Each stream is observed with the view owner, so its observer is removed together with
        // the view; every handler below ignores its None or Hidden variant.
        viewModel.actionLiveData.observe(owner) { handleViewEffect(it) }
        viewModel.dialogLiveData.observe(owner) { handleConfirmEvent(it) }
        viewModel.partnerLiveData.observe(owner) { handleOpenEvent(it) }
        viewModel.campaignLiveData.observe(owner) { handleCloseEvent(it) }
        viewModel.errorLiveData.observe(owner) { handleMessageEvent(it) }

    }

    // The host is prepared first, then the view model receives the route type and partner id; the
    // resulting steps arrive through stateFlow.
    fun startApproach(approachRouteType: ApproachRouteType, partnerId: String) {
        fragment.prepareApproach()
        viewModel.approach(approachRouteType, partnerId)
    }



    /*=========================
     * State Handlers
     =========================*/

    /**
     * UI-Kollektor für den [ApproachAction]-State.
     *
     * Delegiert jeden Schritt an die passende Handler-Methode, öffnet Dialoge
     * oder ruft Host-Callbacks auf.
     */

    private inner class StateCollector : FlowCollector2<ApproachAction> {

        /**
         * Dispatch of one emitted action: Initial is ignored, every Approach subtype goes to the
         * handler for its step group, and the remaining actions either call the view model, open a
         * dialog or screen, or end the flow.
         */
        override suspend fun emit(action: ApproachAction) {
            val state = action
        when (state) {
            is ApproachAction.Initial -> Unit
            is ApproachAction.Approach -> when (state) {
                is ApproachAction.Approach.Action2 -> handleAction2(state)
                is ApproachAction.Approach.ApproachStage2 -> handleApproachStage2(state)
                is ApproachAction.Approach.MessageStep -> handleMessageStep(state)
                is ApproachAction.Approach.ContainerRouteResult -> handleContainerRouteResult(state)
                is ApproachAction.Approach.ApproachStage -> handleApproachStage(state)
                is ApproachAction.Approach.ExchangeApproach -> handleExchangeApproach(state)
                is ApproachAction.Approach.LookRequest -> handleLookRequest(state)
                is ApproachAction.Approach.PointApproach -> handlePointApproach(state)
                is ApproachAction.Approach.LookMessageRequest -> handleLookMessageRequest(state)
                is ApproachAction.Approach.RouteStep -> handleRouteStep(state)
                is ApproachAction.Approach.ApproachStep -> handleApproachStep(state)
                is ApproachAction.Approach.LikeApproach.LikeAction -> handleLikeAction(state)
                is ApproachAction.Approach.LikeApproach.LikeCheck -> handleLikeCheck(state)
            }
            is ApproachRouteState -> viewModel.loadPairsStoreCampaign()
            is CheckCampaignAfterFlow -> showAppealCampaignDialog(state.jackCampaign)
            is ApproachAction.EndFlow -> {
                // The host gets the terminal route type and container before resetAllStates runs,
                // and those values are read from the action already received.
                fragment.onApproachRequested(state.approachRouteType, state.approachContainer)
                viewModel.resetAllStates()
            }
            is ApproachAction.BillingAppeal -> showShortageDialog(state.shortage)
            is ApproachAction.OpenPointPurchased -> openLikePointPurchase()
            is ApproachAction.OpenConfirmDialog -> viewModel.showConfirmDialog(state.dialogType)
            is ApproachAction.CancelFlow -> {
                fragment.onDismiss2()
                viewModel.resetAllStates()
            }
        }
        }
    }

    // Handles the Action2 step group: Like refreshes the approach state, Nope sends a pickup nope
    // with the partner id and the route type's action source, and the other variants check or send
    // the nope experience, open the sorting dialog, send the pickup like or open the OptionDialog.
    private fun handleAction2(action2: ApproachAction.Approach.Action2) {
        when (action2) {
            is ApproachAction.Approach.Action2.Like -> {
                viewModel.refreshApproachState()
            }

            is ApproachAction.Approach.Action2.Nope -> {
                viewModel.sendPickupNope(
                    action2.approachContainer.partner.id,
                    action2.approachRouteType.actionSource)
            }

            is ApproachAction.Approach.Action2.NopeWithCheckExperience -> {
                viewModel.checkNopeExperience()
            }

            is ApproachAction.Approach.Action2.SendNopeExperience -> {
                viewModel.sendNopeExperience()
            }

            is ApproachAction.Approach.Action2.OpenDecideSortingDialog -> {
                showDecideSortingDialog(action2.approachContainer.partner, action2.textPattern)
            }

            is ApproachAction.Approach.Action2.SendLike -> {
                viewModel.sendPickupLike()
            }

            is ApproachAction.Approach.Action2.ShowExchangePointDialog -> {
                showRequestDialog()
            }
        }
    }

    // In the MessageStep group, CheckResource applies the community campaign,
    // OpenExchangeLikeDialog opens the OptionDialog and Send requests the approach.
    private fun handleMessageStep(messagestep: ApproachAction.Approach.MessageStep) {
        when (messagestep) {
            is ApproachAction.Approach.MessageStep.CheckResource -> {
                viewModel.applyCommunityCampaign()
            }

            is ApproachAction.Approach.MessageStep.OpenExchangeLikeDialog -> {
                showRequestDialog()
            }

            is ApproachAction.Approach.MessageStep.Send  -> {
                viewModel.requestApproach()
            }
        }
    }

    // ApproachStage2 differs from ApproachStage in its like dialog: OpenLikeDialog shows
    // LikeCustomDialog built from the user's balances. ProceedWithoutCheckResource and SendMessage
    // both restore the approach state, and CheckCommunityCampaign loads the community.
    private fun handleApproachStage2(stage2: ApproachAction.Approach.ApproachStage2) {
        when (stage2) {
            is ApproachAction.Approach.ApproachStage2.CheckResource-> {
                viewModel.applyCommunityCampaign()
            }

            is ApproachAction.Approach.ApproachStage2.ProceedWithoutCheckResource -> {
                viewModel.restoreApproachState()
            }

            is ApproachAction.Approach.ApproachStage2.SendMessage -> {
                viewModel.restoreApproachState()
            }

            is ApproachAction.Approach.ApproachStage2.CheckCommunityCampaign -> {
                viewModel.loadCommunity()
            }

            is ApproachAction.Approach.ApproachStage2.OpenLikeDialog -> {
                showLikeCustomDialog(stage2.me, stage2.approachContainer)
            }

            is ApproachAction.Approach.ApproachStage2.OpenExchangeLikeDialog -> {
                showRequestDialog()
            }

            is ApproachAction.Approach.ApproachStage2.Send -> {
                viewModel.requestApproach()
            }
        }
    }

    // In ContainerRouteResult, OpenLikeMessageDialog opens the EditTextDialogFragment prompt; the
    // other three variants follow the shared CheckResource, exchange-dialog and Send pattern.
    private fun handleContainerRouteResult(routeResult: ApproachAction.Approach.ContainerRouteResult) {
        when (routeResult) {
            is ApproachAction.Approach.ContainerRouteResult.CheckResource -> {
                viewModel.applyCommunityCampaign()
            }

            is ApproachAction.Approach.ContainerRouteResult.OpenExchangeLikeDialog -> {
                showRequestDialog()
            }

            is ApproachAction.Approach.ContainerRouteResult.OpenLikeMessageDialog -> {
                showPromptDialog()
            }

            is ApproachAction.Approach.ContainerRouteResult.Send -> {
                viewModel.requestApproach()
            }
        }
    }

    // In ApproachStage, OpenLikeDialog shows CommunityLikeDialog from the container instead of
    // LikeCustomDialog; SendMessage restores the approach state and CheckCommunityCampaign loads
    // the community.
    private fun handleApproachStage(stage: ApproachAction.Approach.ApproachStage) {
        when (stage) {
            is ApproachAction.Approach.ApproachStage.CheckResource -> {
                viewModel.applyCommunityCampaign()
            }

            is ApproachAction.Approach.ApproachStage.SendMessage -> {
                viewModel.restoreApproachState()
            }

            is ApproachAction.Approach.ApproachStage.OpenLikeDialog -> {
                showLikeMessageDialog(stage.approachContainer)
            }

            is ApproachAction.Approach.ApproachStage.CheckCommunityCampaign -> {
                viewModel.loadCommunity()
            }

            is ApproachAction.Approach.ApproachStage.OpenExchangeLikeDialog -> {
                showRequestDialog()
            }

            is ApproachAction.Approach.ApproachStage.Send -> {
                viewModel.requestApproach()
            }
        }
    }

    // In ExchangeApproach, OpenLikeMessageDialog shows CommentDialogFragment with the container's
    // like intents; the other variants follow the shared pattern.
    private fun handleExchangeApproach(exchange: ApproachAction.Approach.ExchangeApproach) {
        when (exchange) {
            is ApproachAction.Approach.ExchangeApproach.CheckResource -> {
                viewModel.applyCommunityCampaign()
            }

            is ApproachAction.Approach.ExchangeApproach.OpenExchangeLikeDialog -> {
                showRequestDialog()
            }

            is ApproachAction.Approach.ExchangeApproach.OpenLikeMessageDialog -> {
                showMatchDialog(exchange.approachContainer)
            }

            is ApproachAction.Approach.ExchangeApproach.Send -> {
                viewModel.requestApproach()
            }
        }
    }

    // LookRequest opens the look confirmation dialog with the route type's action source, which
    // decides whether a message is offered; SendLook sends the like with its source.
    private fun handleLookRequest(lookRequest: ApproachAction.Approach.LookRequest) {
        when (lookRequest) {
            is ApproachAction.Approach.LookRequest.CheckResource -> {
                viewModel.applyCommunityCampaign()
            }

            is ApproachAction.Approach.LookRequest.OpenLookDialog -> {
                showLookConfirmDialog(lookRequest.me, lookRequest.approachContainer, lookRequest.approachRouteType.actionSource)
            }

            is ApproachAction.Approach.LookRequest.SendLook -> {
                viewModel.sendLikeWithSource()
            }
        }
    }

    // In PointApproach, both check variants apply the community campaign, and Send sends the like
    // with its source without opening a dialog.
    private fun handlePointApproach(point: ApproachAction.Approach.PointApproach) {
        when(point) {
            is ApproachAction.Approach.PointApproach.CheckPartnerReceivedLimit-> {
                viewModel.applyCommunityCampaign()
            }

            is ApproachAction.Approach.PointApproach.CheckResource -> {
                viewModel.applyCommunityCampaign()
            }

            is ApproachAction.Approach.PointApproach.Send -> {
                viewModel.sendLikeWithSource()
            }
        }
    }

    // In LookMessageRequest, OpenLookMessageDialog opens the TextInputDialogFragment through
    // showOptionDialog, and SendMessage sends the like with its source.
    private fun handleLookMessageRequest(likeLookMessageRequest: ApproachAction.Approach.LookMessageRequest) {
        when (likeLookMessageRequest) {
            is ApproachAction.Approach.LookMessageRequest.CheckMessageResource -> {
                viewModel.applyCommunityCampaign()
            }

            is ApproachAction.Approach.LookMessageRequest.OpenLookMessageDialog -> {
                showOptionDialog()
            }

            is ApproachAction.Approach.LookMessageRequest.SendMessage -> {
                viewModel.sendLikeWithSource()
            }
        }
    }

    // RouteStep handles the like-experience steps; OpenMatchingDialog chooses its dialog by the
    // user's isFemale flag, and Send loads the partner detail instead of requesting an approach.
    private fun handleRouteStep(routeStep: ApproachAction.Approach.RouteStep) {
        when (routeStep) {
            is ApproachAction.Approach.RouteStep.CheckExperience -> {
                viewModel.checkLikeExperience()
            }

            is ApproachAction.Approach.RouteStep.OpenDecideSortingDialog -> {
                showDecideSortingDialog(routeStep.approachContainer.partner, routeStep.textPattern)
            }

            is ApproachAction.Approach.RouteStep.OpenMatchingDialog -> {
                // For example, me.isFemale == true opens MatchingFormationDialog and false opens
                // LegacyMatchingDoubleButtonDialog, each for the same container partner.
                when (routeStep.me.isFemale) {
                    true -> showMatchingFormationDialog(routeStep.approachContainer.partner)
                    false -> showLegacyMatchingDialog(routeStep.approachContainer.partner)
                }
            }

            is ApproachAction.Approach.RouteStep.SendExperience -> {
                viewModel.sendThanksLikeExperience(routeStep.me, routeStep.approachRouteType.actionSource)
            }

            is ApproachAction.Approach.RouteStep.Send -> {
                viewModel.loadPartnerDetail()
            }
        }
    }

    // Like actions map one-to-one to view-model calls, except OpenSortingDialogAction, which opens
    // DecideSortingDialog with the action's text pattern.
    private fun handleLikeAction(action: ApproachAction.Approach.LikeApproach.LikeAction) {
        when (action) {
            is ApproachAction.Approach.LikeApproach.LikeAction.NopeAction -> {
                viewModel.sendPickupNope(
                    action.approachContainer.partner.id,
                    action.approachRouteType.actionSource
                )
            }
            is ApproachAction.Approach.LikeApproach.LikeAction.SendLikeWithCheckAction -> {
                viewModel.checkLikeExperience()
            }
            is ApproachAction.Approach.LikeApproach.LikeAction.OpenSortingDialogAction -> {
                showDecideSortingDialog(action.approachContainer.partner, action.textPattern)
            }
            is ApproachAction.Approach.LikeApproach.LikeAction.SendLikeExperienceAction -> {
                viewModel.sendLikeExperience()
            }
            is ApproachAction.Approach.LikeApproach.LikeAction.SendLikeAction -> {
                viewModel.sendPickupLike()
            }
        }
    }

    // Unlike the other Send branches, SendLike passes false to requestApproach, and Nope calls
    // sendLikeFromPartner.
    private fun handleLikeCheck(action: ApproachAction.Approach.LikeApproach.LikeCheck) {

        when (action) {
            is ApproachAction.Approach.LikeApproach.LikeCheck.CheckLikeResource -> {
                viewModel.applyCommunityCampaign()
            }
            is ApproachAction.Approach.LikeApproach.LikeCheck.ShowExchangePointDialog -> {
                showRequestDialog()
            }
            is ApproachAction.Approach.LikeApproach.LikeCheck.SendLike -> {
                viewModel.requestApproach(false)
            }
            is ApproachAction.Approach.LikeApproach.LikeCheck.Nope -> {
                viewModel.sendLikeFromPartner()
            }
        }
    }

    // Nope-side counterpart of RouteStep: it checks the nope experience, opens the sorting dialog
    // with step.textType, sends the skip experience or calls sendLikeFromPartner.
    private fun handleApproachStep(step: ApproachAction.Approach.ApproachStep) {

        when (step) {
            is ApproachAction.Approach.ApproachStep.CheckExperience -> {
                viewModel.checkNopeExperience()
            }

            is ApproachAction.Approach.ApproachStep.OpenDecideSortingDialog -> {
                showDecideSortingDialog(step.approachContainer.partner, step.textType)
            }

            is ApproachAction.Approach.ApproachStep.SendExperience -> {
                viewModel.sendThanksSkipExperience()
            }
            is ApproachAction.Approach.ApproachStep.Send -> {
                viewModel.sendLikeFromPartner()
            }
        }
    }

    // Turns like effects into toasts: ShowLike shows a toast chosen by its isLikeMessage flag, Idle
    // shows the plain look toast and Dismissed shows the look-with-message toast.
    private fun handleViewEffect(effect: LikeState) {
        when(effect) {
            LikeState.Hidden -> {}
            is LikeState.ShowLike -> {
                trackEvent(effect.isLikeMessage)
            }
            is LikeState.Idle -> {
                ToastPresenter.show(fragment.requireContext(), ProfileAction.UserAction.SendLook)
            }
            is LikeState.Dismissed -> {
                ToastPresenter.show(fragment.requireContext(), ProfileAction.UserAction.SendLookWithMessage)
            }
        }
    }

    // Shows ConfirmDialogFragment for the carried confirm type; this is also where
    // ApproachAction.OpenConfirmDialog arrives after showConfirmDialog.
    private fun handleConfirmEvent(event: FormEvent) {

        when (event) {

            is FormEvent.Hidden -> { /* nichts */
            }

            is FormEvent.Show -> showConfirmDialog(event.confirmType)
        }
    }

    // Navigate opens the partner's profile screen; None does nothing.
    private fun handleOpenEvent(event: NavigationEvent) {
        when (event) {

            is NavigationEvent.None -> { /* nichts */ }

            is NavigationEvent.Show -> openPartnerProfile(event.partner)
        }
    }

    // Show opens the appeal campaign dialog, which CheckCampaignAfterFlow in the state flow also opens.
    private fun handleCloseEvent(state: ShowState) {

        when (state) {

            is ShowState.Hidden -> { /* nichts */ }

            is ShowState.Show -> showAppealCampaignDialog(state.campaign)
        }
    }

    // Show opens the general error screen with the event's message.
    private fun handleMessageEvent(event: ErrorEvent) {
        when (event) {

            is ErrorEvent.None -> { /* nichts */ }

            is ErrorEvent.Show -> openErrorScreen(event.message)
        }
    }

    /*=====================
     * Private Methods
     =====================*/
    private fun openPartnerProfile(partner: Partner.DetailPartner) {
        // requireContext throws if the fragment is detached; the router builds the profile intent
        // from the partner id only (the gateway's source that opens the approach card).
        val context = fragment.requireContext()
        fragment.startActivity(appRouter.buildPartnerProfileIntent(context, GatewayPartnerProfileSource.Notification(CoreUserType.ID(partner.id))))
    }

    // The local name shadows the fragment property, so this.fragment is needed to reach the child
    // fragment manager.
    private fun showConfirmDialog(type: ConfirmDialogType) {
        val fragment = ConfirmDialogFragment.newInstance(type)
        DialogFragmentUtils.commitDialog(fragment, this.fragment.childFragmentManager)
    }

    /**
     * Öffnet den Sort-Entscheidungs-Dialog.
     */
    private fun showDecideSortingDialog(
        partner: Partner.DetailPartner,
        type: DecideSortingDialog.TYPE,
    ) {
        // The TYPE argument comes from the step's textPattern or textType, so the same dialog
        // serves like and nope steps.
        val dialog = DecideSortingDialog.newInstance(type, partner)
        DialogFragmentUtils.commitDialog(dialog, fragment.childFragmentManager)
    }

    /**
     * Öffnet den Matching-Dialog.
     */
    private fun showLegacyMatchingDialog(partner: Partner.DetailPartner) {
        val dialog = LegacyMatchingDoubleButtonDialog.newInstance(partner)
        DialogFragmentUtils.commitDialog(dialog, fragment.childFragmentManager)
    }

    private fun showMatchingFormationDialog(partner: Partner.DetailPartner) {
        val dialog = MatchingFormationDialog.newInstance( partner)
        DialogFragmentUtils.commitDialog(dialog, fragment.childFragmentManager)
    }

    // Starts the screen the router maps to the LIKE_POINT_PURCHASE page-view key; it is reached
    // from ApproachAction.OpenPointPurchased.
    private fun openLikePointPurchase() {
        val context = fragment.requireContext()
        fragment.startActivity(
            appRouter.buildPageViewIntent(
                context,
                PageViewLogSourceKey.LIKE_POINT_PURCHASE
            )
        )
    }

    // The dialog gets the fragment as listener, the container's (first) like intent, both
    // free flags and the point cost for a like message taken from the partner's state.
    private fun showLikeMessageDialog(container: ApproachContainer) {
        val fragment = CommunityLikeDialog.newInstance(
            this.fragment,
            container.likeIntents.first(),
            container.isFreeLike,
            container.isFreeLikeMessage,
            container.partner.state.necessaryPointAtLikeMessage())

        DialogFragmentUtils.commitDialog(fragment, this.fragment.childFragmentManager)
    }

    private fun showMatchDialog(container: ApproachContainer) {
        val fragment = CommentDialogFragment.newInstance(this.fragment, container.likeIntents.first())
        DialogFragmentUtils.commitDialog(fragment, this.fragment.childFragmentManager)
    }

    // The dialog comes from the router for the campaign and is placed with the fixed tag
    // AppealCampaignDialog, so both the state path and the close-event path use the same tag.
    private fun showAppealCampaignDialog(campaign: Campaign) {
        val dialog = appRouter.createCampaignFragment(campaign)
        val fm = fragment.childFragmentManager
        DialogFragmentUtils.replaceDialog(dialog, fm, "AppealCampaignDialog")
    }

    // The raw message string is wrapped in a TextResource and sent as a General error type to the
    // router's error intent.
    private fun openErrorScreen(message: String) {
        val context = fragment.requireContext()
        fragment.startActivity(
            appRouter.buildErrorIntent(
                context,
                ErrorType.General(TextResource.ofText(message))
            )
        )
    }

    /**
     * Öffnet den Like-Dialog mit Nickname, Bild und Guthaben des Nutzers.
     */
    private fun showLikeCustomDialog(me: Me, container: ApproachContainer) {
        // requireActivity supplies the resources used to format the partner's nickname; it throws
        // if the fragment is detached.
        val partner = container.partner
        val activity = fragment.requireActivity()

        // Argument aus Container ableiten
        val arg = LikeCustomDialog.LikeDialogArgument(
            partner.formatNickname(activity.resources),
            partner.committedOptionWithoutBlurOrMainImage.url,
            me.likeBalance,
            me.pointBalance,
            container.isFreeLike,
            container.isInCommunityCampaign,
            container.modalBannerImage,
        )
        // The argument combines partner display data (nickname, main image url) with the user's
        // like and point balances and the container's free-like, community-campaign and banner
        // values.
        val fragment = LikeCustomDialog.newInstance(arg)

        DialogFragmentUtils.commitDialog(fragment, this.fragment.childFragmentManager)
    }

    // Shared by every exchange-like and exchange-point step; the fragment is passed as the
    // OptionDialog listener.
    private fun showRequestDialog() {
        val fragment = OptionDialog.newInstance(this.fragment)
        DialogFragmentUtils.commitDialog(fragment, this.fragment.childFragmentManager)
    }

    // Shows a toast instead of logging: for example isLikeMessage true shows SendLikeWithMessage
    // and false shows SendLike.
    private fun trackEvent(enabled: Boolean) {
        val action = if (enabled) {
            ProfileAction.UserAction.SendLikeWithMessage
        } else {
            ProfileAction.UserAction.SendLike
        }

        ToastPresenter.show(fragment.requireContext(), action)
    }

    private fun showLookConfirmDialog(
        me: Me,
        container: ApproachContainer,
        actionSourceKey: ActionSource
    ) {
        val look = LookConfirmDialog.LookDialogArgument()
        // Message availability first comes from the user and the partner's state, and the
        // MESSAGE_LOOK check below can only turn it off.
        look.messageEnabled = me.canSendMessageLook(container.partner.state)

        // Beim Look aus einer Message-Look-Quelle keine Nachricht anbieten
        if (actionSourceKey.actionSources == ActionSources.MESSAGE_LOOK) {
            // This override must follow the line above; for example, canSendMessageLook returning
            // true with source MESSAGE_LOOK still yields false.
            look.messageEnabled = false
        }

        // The cost shown is the look price from the partner's state.
        look.cost = container.partner.state.necessaryPointAtLook



        // The fragment is passed as the listener, which is why F must implement
        // LookConfirmDialog.ConfirmListener.
        val dialog = LookConfirmDialog.newInstance(this.fragment, look)
        DialogFragmentUtils.commitDialog(dialog, this.fragment.childFragmentManager)
    }


    // Despite its name, this opens TextInputDialogFragment with the fragment as its
    // TextInputListener; it is reached only from LookMessageRequest.OpenLookMessageDialog.
    private fun showOptionDialog() {
        val dialog = TextInputDialogFragment.create(this.fragment)
        DialogFragmentUtils.commitDialog(dialog, this.fragment.childFragmentManager)
    }

    // Opens EditTextDialogFragment for ContainerRouteResult.OpenLikeMessageDialog, with the
    // fragment as listener.
    private fun showPromptDialog() {
        val dialog = EditTextDialogFragment.newInstance(this.fragment)
        DialogFragmentUtils.commitDialog(dialog, this.fragment.childFragmentManager)
    }

    private fun showShortageDialog(shortage: Shortage) {

        // Reached from ApproachAction.BillingAppeal; the dialog reports back through the
        // fragment's ShortageDialogFragment.Listener.
        val dialog = ShortageDialogFragment.newInstance(shortage, this.fragment)
        DialogFragmentUtils.commitDialog(dialog, fragment.childFragmentManager)

    }
}
