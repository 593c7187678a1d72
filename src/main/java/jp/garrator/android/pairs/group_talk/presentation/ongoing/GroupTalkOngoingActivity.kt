/*
 * Runs the screen for an ongoing group talk call: it reads the launch arguments, hands them to the
 * injected engine handler and renders view-model state. Two event streams drive one-off UI. Engine
 * notifications open profiles, purchase and exchange sheets, results, toasts and sharing, while
 * view-model events open dialogs or run actions on the main thread. Both streams are collected in
 * lifecycleScope. Dialogs and bottom sheets report back through the listener interfaces the
 * activity implements, and each answer is forwarded to the view model by item type or dialog type.
 * In onCreate, listeners and collectors are attached before the engine is initialized with the
 * room arguments.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize as f
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import com.skydoves.balloon.Balloon
import io.hce.rtcengine.view.HceTextureView
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PairsStoreItemType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsPointExchangeDialog
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsStoreItemConsumeBottomSheetDialog
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsStoreItemExchangeWithPointBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkSharedBroadcastReceiver
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkPartnerGiftsBottomSheetDialog as GroupTalkGiftBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftReceivedBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftSelectBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingViewModel.CallUiState
import jp.garrator.android.pairs.group_talk.presentation.reaction.AnimationReaction
import jp.garrator.android.pairs.group_talk.presentation.reaction.FavoriteReaction
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationBottomSheetDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ActivityGroupTalkOngoingBinding
import unnamed.PairsTheme as AppTheme
import unnamed.DirectPurchaseActionHandler
import unnamed.DirectPurchaseBottomSheet
import unnamed.GroupTalkEvent.GroupTalkEffect as GroupTalkEvent
import unnamed.GroupTalkOngoingActivityArgs
import unnamed.GroupTalkView
import unnamed.ScreenIntentRouter
import unnamed.StringIds
import unnamed.ProfileAction
import unnamed.ToastPresenter
import unnamed.TooltipBalloonFactory
import unnamed.ViewModelFactory
import unnamed.toVisibility
import unnamed.DarkColors

/**
 * Implements the dialog and bottom-sheet listener interfaces so that the confirm dialogs,
 * direct-purchase sheets and store-item sheets it shows can call back into it with the user's
 * choice.
 */
class GroupTalkOngoingActivity :
    BaseActivity(),
    DecideDialog.PositiveListener,
    DirectPurchaseBottomSheet.Listener,
    PairsStoreItemConsumeBottomSheetDialog.Listener,
    PairsStoreItemExchangeWithPointBottomSheetDialog.Listener {

    companion object {

        /**
         * Packs the room id, launch source and both local media flags into the args bundle that
         * navArgs reads back. Callers that omit the flags pass false for both, and that value
         * reaches the engine's initialize call unchanged.
         */
        fun createIntent(context: Context, roomId: GroupTalkRoom.ID, source: GroupTalkLaunchSource, isLocalAudioEnabled: Boolean = false, isLocalVideoEnabled: Boolean = false): Intent = Intent(context, GroupTalkOngoingActivity::class.java).apply {
            putExtras(GroupTalkOngoingActivityArgs(roomId, source, isLocalAudioEnabled, isLocalVideoEnabled).toBundle())
        }
    }

    /**
     * Source of the notification flow and receiver of the initialize and back-press calls; it is
     * also handed to the member grid in bindListeners.
     */
    @Inject
    lateinit var groupTalkOngoingEngineHandler: GroupTalkView

    /**
     * The viewModels delegate reads this factory only on first access of viewModel, which happens
     * in setUpScreen during onCreate; reading viewModel before injection would throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var factory: ViewModelFactory<GroupTalkOngoingViewModel>

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    /**
     * Handles extension-ticket purchase actions, paired with activityLauncher for their results.
     */
    @Inject
    lateinit var ticketViewHelper: TicketActionHandler

    /**
     * Handles reaction-ticket purchase actions, paired with reactionLauncher for their results.
     */
    @Inject
    lateinit var reactionTicketViewHelper: DirectPurchaseActionHandler

    /**
     * Rebuilt from the intent extras written by createIntent; roomId below reads through it on
     * every access.
     */
    val navArgs by navArgs<GroupTalkOngoingActivityArgs>()

    val roomId: GroupTalkRoom.ID
        get() = navArgs.roomId

    private val viewModel by viewModels<GroupTalkOngoingViewModel> { factory }
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later binding access sees the same view tree.
     */
    private val binding by lazy { ActivityGroupTalkOngoingBinding.inflate(layoutInflater) }

    /**
     * Created on its first read, which happens in renderState, and anchored to extendButton from
     * there.
     */
    private val extendBalloon: Balloon by lazy {
        TooltipBalloonFactory(this)
            .createBuilder()
            .setMarginRight(70)
            .setTextResource(StringIds.groupTalkExtendBalloonText)
            .setLifecycleOwner(this)
            .build()
    }

    /**
     * Registered while the activity is being constructed, which registerForActivityResult requires
     * before the STARTED state. Keeping two launchers lets each purchase flow's result reach its
     * own helper.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onActivityResult)

    /**
     * Results of reaction purchase flows arrive here, separate from the extension flow.
     */
    private val reactionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onReactionResult)

    /**
     * Hands an extension-flow result to the ticket helper together with the view model and
     * fragment manager, so the helper can update state or show further sheets.
     */
    private fun onActivityResult(result: ActivityResult) {
        ticketViewHelper.handleActivityResult(result, viewModel, supportFragmentManager)
    }

    /**
     * Only extension and reaction purchase actions are acted on. Like, ReadMark, Boost and
     * RandomBox are ignored, and GroupTalkTicket or Stamp throw IllegalStateException through
     * error().
     */
    override fun onAction(logInfo: DirectPurchaseLogInfo, action: DirectPurchaseBottomSheet.Action) {
        when (logInfo) {
            is DirectPurchaseLogInfo.Like -> Unit
            is DirectPurchaseLogInfo.ReadMark -> Unit
            is DirectPurchaseLogInfo.Boost -> Unit
            // Matched by equality rather than `is`, matching the GroupTalkExtend value that
            // bindNotification passes to newInstance.
            DirectPurchaseLogInfo.GroupTalkExtend -> ticketViewHelper.handleAction(action, viewModel, this, activityLauncher)
            is DirectPurchaseLogInfo.GroupTalkRandomBox -> Unit
            is DirectPurchaseLogInfo.GroupTalkReaction -> reactionTicketViewHelper.handleAction(action, viewModel, this, reactionLauncher)
            is DirectPurchaseLogInfo.GroupTalkTicket, is DirectPurchaseLogInfo.Stamp -> error("action for $logInfo should not be handled here")
        }
    }

    /**
     * Reaction counterpart of onActivityResult, routed to the reaction helper.
     */
    private fun onReactionResult(result: ActivityResult) {
        reactionTicketViewHelper.handleResult(result, viewModel, supportFragmentManager)
    }

    /**
     * Both collections are bound to lifecycleScope, so they are cancelled when the activity is
     * destroyed; each element is handled in order on the collecting coroutine. While the activity
     * is stopped, engine notifications other than Finish are dropped, as their sheets cannot be
     * shown once the state is saved; Finish still closes the screen.
     */
    private fun observeNotification() {
        groupTalkOngoingEngineHandler.uiState
            .onEach {
                if (it is GroupTalkEvent.Finish || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    bindNotification(it)
                }
            }
            .launchIn(lifecycleScope)
        viewModel.notifications
            .onEach { bindEvent(it) }
            .launchIn(lifecycleScope)
    }

    /**
     * Maps each engine notification to exactly one UI reaction. Extension and reaction tickets
     * share the same three sheet kinds (direct purchase, point exchange, consume) and differ only
     * in item type or log info, which decides which view-model call the listener callbacks later
     * make.
     */
    private fun bindNotification(notification: GroupTalkEvent) {
        when (notification) {
            is GroupTalkEvent.OpenPartnerDetail ->
                startActivity(
                    appRouter.createMultiplePartnerProfileIntent(
                        this,
                        MultiplePartnerProfileSource.Grid.GroupTalkOngoing(
                            notification.partner.id,
                            PartnerProfileDepth()
                        )
                    )
                )
            is GroupTalkEvent.OpenPairsStoreItemDirectPurchaseBottomSheetDialogForGroupTalkTicket ->
                DirectPurchaseBottomSheet
                    .newInstance(
                        DirectPurchaseLogInfo.GroupTalkExtend,
                        notification.pointBalance,
                        notification.price,
                        notification.pointProducts
                    )
                    .show(supportFragmentManager, DirectPurchaseBottomSheet::class.java.name)
            is GroupTalkEvent.OpenPairsStoreItemExchangeWithPointDialogForGroupTalkTicket ->
                PairsStoreItemExchangeWithPointBottomSheetDialog
                    .newInstance(PairsStoreItemType.GroupTalkTicket, notification.pointBalance, notification.price)
                    .show(supportFragmentManager, PairsPointExchangeDialog::class.java.name)
            is GroupTalkEvent.OpenPairsStoreItemConsumeBottomSheetDialogForGroupTalkTicket ->
                PairsStoreItemConsumeBottomSheetDialog
                    .newInstance(PairsStoreItemType.GroupTalkTicket, notification.ticketBalance)
                    .show(supportFragmentManager, PairsPointExchangeDialog::class.java.name)
            // The handler's notify action, run as the screen starts, sends Dismiss: the screen stays.
            is GroupTalkEvent.Dismiss -> Unit
            is GroupTalkEvent.Finish -> {
                // The result screen is started before this one finishes, so the call screen drops
                // off the back stack and back from the result does not return to it.
                startActivity(
                    GroupTalkResultActivity.newIntent(
                        this,
                        notification.roomId,
                        notification.result
                    )
                )

                finish()
            }
            // The handler posts it on an engine error that leaves the talk running (a failed capturer, camera switch).
            is GroupTalkEvent.Noop ->
                showToast(getString(StringIds.groupTalkDefaultMessage))
            is GroupTalkEvent.ShowToast ->
                showToast(notification.message)
            is GroupTalkEvent.ShareInvitation ->
                shareRoom(notification.content, notification.roomId)
            is GroupTalkEvent.OpenPairsStoreItemConsumeBottomSheetDialogForGroupTalkReactionTicket ->
                PairsStoreItemConsumeBottomSheetDialog
                    .newInstance(PairsStoreItemType.GroupTalkReactionTicket, notification.itemBalance)
                    .show(supportFragmentManager, PairsPointExchangeDialog::class.java.name)
            is GroupTalkEvent.OpenPairsStoreItemDirectPurchaseBottomSheetDialogForGroupTalkReactionTicket ->
                DirectPurchaseBottomSheet
                    .newInstance(
                        DirectPurchaseLogInfo.GroupTalkReaction(),
                        notification.pointBalance,
                        notification.price,
                        notification.pointProducts
                    )
                    .show(supportFragmentManager, DirectPurchaseBottomSheet::class.java.name)
            is GroupTalkEvent.OpenPairsStoreItemExchangeWithPointDialogForGroupTalkReactionTicket ->
                PairsStoreItemExchangeWithPointBottomSheetDialog
                    .newInstance(PairsStoreItemType.GroupTalkReactionTicket, notification.pointBalance, notification.price)
                    .show(supportFragmentManager, PairsPointExchangeDialog::class.java.name)
            is GroupTalkEvent.ShowGiftReceived ->
                GroupTalkGiftReceivedBottomSheetDialog
                    .create(notification.gift)
                    .show(supportFragmentManager, null)
        }
    }

    /**
     * Turns view-model events into dialogs. Ban, leave and end use DecideDialog, whose positive
     * answer returns through onPositiveClick; the ban extra travels with the dialog and comes back
     * as the bundle there.
     */
    private fun bindEvent(event: GroupTalkOngoingViewModel.Event) {
        when (event) {
            is GroupTalkOngoingViewModel.Event.ShowPartnerBottomSheet ->
                GroupTalkOngoingPartnerBottomSheetDialog
                    .newInstance(event.uiState)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowGiftSelection ->
                GroupTalkGiftSelectBottomSheetDialog
                    .newInstance(event.partnerId)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowPartnerGifts ->
                GroupTalkGiftBottomSheetDialog
                    .create(event.partnerId)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowViolation ->
                UserViolationBottomSheetDialog
                    .newInstance(event.id)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowBanConfirmation ->
                DecideDialog
                    .newInstance(DecideDialog.Type.BanUser(event.nickname), event.bundle)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowCallJoining ->
                DecideDialog
                    .newInstance(DecideDialog.Type.LeaveGroupTalkRoom)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowCallIdle ->
                DecideDialog
                    .newInstance(DecideDialog.Type.EndGroupTalkRoom)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowToast ->
                Handler(mainLooper).post { showToast(event.toast.resolve(this)) }
        }
    }

    /**
     * LiveData delivers only while this activity is at least STARTED and removes the observer on
     * destroy; the latest state is replayed when observation becomes active.
     */
    private fun observeState() {
        viewModel.uiState.observe(this) { state ->
            renderState(state)
        }
    }

    /**
     * Fields shared by every state are applied first on each render, then subtype-specific views
     * are updated. Views a subtype does not touch keep whatever the last CallingState render set.
     */
    private fun renderState(state: CallUiState) {
        binding.loadingLayout.progressBar.visibility = state.timerVisibility
        binding.microphoneButton.isEnabled = state.showsCallControls
        binding.microphoneButton.isChecked = state.isAudioEnabled
        binding.cameraButton.isEnabled = state.showsCallControls
        binding.cameraButton.isChecked = state.isVideoEnabled
        binding.giftButton.isEnabled = state.isGiftButtonEnabled
        binding.inviteButton.isEnabled = state.showsEndButton
        binding.reactionButton.isEnabled = state.reactionViewType.isVisible

        binding.noticeView.visibility = state.showsRemainingTime.toVisibility()
        binding.reactionButton.visibility = state.reactionButtonVisibility

        // Each branch consults the balloon before acting, so repeated renders with an unchanged
        // flag leave the balloon as it is.
        if (state.shouldShowExtendTooltip) {
            if (!extendBalloon.isShowing) {
                extendBalloon.showAlignTop(binding.extendButton)
            }
        } else {
            if (extendBalloon.isShowing) {
                extendBalloon.dismiss()
            }
        }

        // Idle, Joining and Terminated states update only the shared fields, plus room name and
        // status for the active ones; member count, grid and reactions change only in
        // CallingState.
        when (state) {
            is CallUiState.IdleState -> {
                // no op
            }
            is CallUiState.ActiveCallState -> {
                binding.roomNameText.text = state.room.name
                // statusText needs a Context to resolve its text, so the activity is passed in.
                binding.statusText.text = state.statusText(this)

                when (state) {
                    is CallUiState.ActiveCallState.Joining -> {
                        // no op
                    }
                    is CallUiState.ActiveCallState.Calling -> {
                        // The member count and room capacity fill the format string's two
                        // arguments, so 3 members in a room of capacity 6 yields the formatted
                        // 3-of-6 text.
                        binding.memberCountText.text =
                            getString(StringIds.groupTalkMemberCountFormat, state.memberCount, state.room.maxMembers)
                        binding.userRecyclerView.updateMembers(state.membersInfo)
                        binding.animationReactionView.apply {
                            // setContent runs again on every CallingState render and replaces the
                            // previous composition. The composition is disposed when the view
                            // tree's lifecycle owner is destroyed, not when the view is detached.
                            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                            setContent {
                                // With an empty list nothing is composed, so the reaction layer
                                // clears; the finished callback lets the view model remove played
                                // reactions.
                                if (state.reactionViewType.animationReactions.isNotEmpty()) {
                                    AnimationReaction(
                                        state.reactionViewType.animationReactions,
                                        Modifier.f(),
                                        { viewModel.onDismiss() }
                                    )
                                }
                            }
                        }
                        // Same recomposition and disposal pattern as the animation layer, but
                        // wrapped in the app theme.
                        binding.favoriteReactionView.apply {
                            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                            setContent {
                                AppTheme(DarkColors) {
                                    // Values are taken from the state captured by this render, so
                                    // the composable shows this snapshot until the next render
                                    // replaces the content.
                                    val reactionState = state.reactionViewType
                                    val favoriteReactionInfo = reactionState.reactionInfo
                                    val isFavoriteReactionHintShown = reactionState.isShowingAllReaction
                                    val hasTempReaction = reactionState.isShowingFavoriteReaction
                                    val hasReactionHistory = reactionState.shouldShowReactionTapTooltip
                                    val isMute = reactionState.shouldShowReactionChangeTooltip

                                    // The drop callback swaps favorites by passing the drop
                                    // target's id first and the dragged reaction's id second.
                                    FavoriteReaction(
                                        favoriteReactionInfo,
                                        isFavoriteReactionHintShown,
                                        hasTempReaction,
                                        hasReactionHistory,
                                        isMute,
                                        { viewModel.onFavoriteReactionOpen() },
                                        { reaction -> viewModel.onReactionClick(reaction) },
                                        { dropInfo -> viewModel.updateResourceIcons(dropInfo.to.id, dropInfo.from.id) },
                                        { viewModel.onStartCall() },
                                        { viewModel.onFavoriteReactionEditEnd() },
                                        { viewModel.onStartCall() }
                                    )
                                }
                            }
                        }
                    }
                    is CallUiState.ActiveCallState.Terminated -> {
                        // no op
                    }
                }
            }
        }
    }

    /**
     * Listeners, event collection and state observation are all set up before the engine is
     * initialized with the room arguments.
     */
    private fun setUpScreen() {
        bindListeners()

        observeNotification()

        observeState()

        // The engine receives the same four values createIntent stored, read back through navArgs.
        groupTalkOngoingEngineHandler.initialize(navArgs.roomId, navArgs.source, navArgs.isLocalAudioEnabled, navArgs.isLocalVideoEnabled)
    }

    /**
     * Shares the room text through the system chooser and passes an IntentSender, so the app is
     * told when the user picks a target.
     */
    private fun shareRoom(url: String, roomId: GroupTalkRoom.ID) {
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }.also { intent ->
            // The receiver is notified with the room id once a share target is chosen.
            val sharedIntent = Intent(this, GroupTalkSharedBroadcastReceiver::class.java).apply {
                putExtra("roomId", roomId)
            }

            // A null title leaves the chooser with its default heading.
            val chooserIntent = Intent.createChooser(
                intent,
                null,
                PendingIntent.getBroadcast(
                    this, 0,
                    sharedIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ).intentSender
            )

            startActivity(chooserIntent)
        }
    }

    /**
     * Posting to the main looper lets this be called from any thread; the toast always appears on
     * the main thread.
     */
    private fun showToast(message: String) {
        Handler(mainLooper).post { ToastPresenter.show(this, ProfileAction.OnlyTextByStringAction(message)) }
    }

    // Leaving is left to the engine handler instead of finishing the screen directly.
    override fun onBackPressed() {
        // The default super behaviour is bypassed, so the activity finishes only through a later
        // Finish or ShowResult notification.
        viewModel.onCallClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setUpScreen()
    }

    /**
     * The adapter is detached before super.onDestroy, so the RecyclerView releases it and its view
     * holders while the views still exist.
     */
    override fun onDestroy() {
        binding.userRecyclerView.adapter = null
        super.onDestroy()
    }

    private fun bindListeners() {
        // Routes through onBackPressed, so the back button and the system back gesture share the
        // engine handler's logic.
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.microphoneButton.setOnClickListener { viewModel.onMicClick() }
        binding.cameraButton.setOnClickListener { viewModel.onVideoClick() }
        binding.giftButton.setOnClickListener { viewModel.onGiftButtonClick() }
        binding.reactionButton.setOnClickListener { viewModel.showGuide() }
        binding.extendButton.setOnClickListener { viewModel.onExtendButtonClick() }
        binding.inviteButton.setOnClickListener { viewModel.hideError() }
        // Every tile interaction in the grid is forwarded straight to the view model, which
        // decides which dialog or event follows.
        binding.userRecyclerView.setupAdapter(object : GroupTalkOngoingUserRecyclerView.OngoingUserListener {
            override fun onRefresh() {
                viewModel.onPauseClick()
            }

            override fun onUserClick(id: GroupTalkMember.ID) {
                viewModel.onRemoteVideoClick(id)
            }

            override fun onUserLongClick(id: GroupTalkMember.ID) {
                viewModel.onRemoteVideoQualityLowClick(id)
            }

            override fun onUserMenuClick(id: GroupTalkMember.ID) {
                viewModel.onDisableRemoteVideoClick(id)
            }

            override fun onEmptyClick() {
                viewModel.onResetClick()
            }
        })
        // Gives the grid direct access to the engine handler alongside the view-model callbacks.
        binding.userRecyclerView.setOnGroupTalkOngoingEngineHandlerType(groupTalkOngoingEngineHandler)
        binding.userRecyclerView.setOnGroupTalkViewType(object : GroupTalkOngoingUserRecyclerView.GroupTalkViewCallback {
            override fun onDetailInfoClick(partner: GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo) {
                // The tap is logged with the current time, partner id and room id value before the
                // view model handles the click.
                eventController.handleEvent(
                    EventParameter.TapEventParameter.GroupTalkGridUser.OngoingTalk(
                        System.currentTimeMillis(),
                        partner.id,
                        roomId.value
                    )
                )
                viewModel.showPartnerBottomSheet(partner)
            }

            override fun onPartnerGiftsClick(partnerId: CoreUserType.ID) {
                viewModel.showPartnerGifts(partnerId)
            }

            override fun getContainer(): ViewGroup {
                // Returns a fresh texture view on each call, bound to this activity as its
                // context.
                return HceTextureView(this@GroupTalkOngoingActivity)
            }
        })
        binding.shareButton.setOnClickListener {
            viewModel.dismissKeyboard()
        }

        // Called last in bindListeners, so the view model sees the activity lifecycle only after
        // all click listeners exist.
        viewModel.observeLifecycle(lifecycle)
    }

    /**
     * Called by the consume sheet once the user uses an item; the item type set when the sheet was
     * opened picks the extension or reaction path.
     */
    override fun onConsumeRequested(itemType: PairsStoreItemType) {
        when (itemType) {
            PairsStoreItemType.GroupTalkTicket -> {
                viewModel.scrollToBottom()
            }
            PairsStoreItemType.GroupTalkReactionTicket -> {
                viewModel.onResume()
            }
        }
    }

    /**
     * Called after a point exchange succeeds, routed by the same item types as onStoreItemUsed.
     */
    override fun onExchangeRequested(itemType: PairsStoreItemType) {
        when (itemType) {
            PairsStoreItemType.GroupTalkTicket -> {
                viewModel.clearState()
            }
            PairsStoreItemType.GroupTalkReactionTicket -> {
                // Points for a reaction ticket, which unlocks the paid reactions (UnlockReactionByPointCombiner).
                viewModel.closeStore()
            }
        }
    }

    /**
     * Leave and end confirmations both call leaveRoom. A ban runs only when the dialog returns its
     * bundle, and other dialog types are ignored.
     */
    override fun onPositive(
        textPattern: DecideDialog.Type,
        bundle: Bundle?
    ) {
        when (textPattern) {
            is DecideDialog.Type.LeaveGroupTalkRoom -> {
                viewModel.onBackPressed()
            }
            is DecideDialog.Type.BanUser -> {
                bundle?.let { viewModel.openUserProfileFromBundle(it) }
            }
            is DecideDialog.Type.EndGroupTalkRoom -> {
                viewModel.onBackPressed()
            }
            else -> Unit
        }
    }
}
