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
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftReceivedBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.gift.GroupTalkGiftSelectBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingViewModel.CallUiState
import jp.garrator.android.pairs.group_talk.presentation.reaction.AnimationReaction
import jp.garrator.android.pairs.group_talk.presentation.reaction.FavoriteReaction
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ActivityGroupTalkOngoingBinding
import unnamed.AppTheme
import unnamed.DirectPurchaseActionHandler
import unnamed.DirectPurchaseBottomSheet
import unnamed.GroupTalkEngine.GroupTalkEvent
import unnamed.GroupTalkOngoingActivityArgs
import unnamed.GroupTalkView
import unnamed.ScreenIntentRouter
import unnamed.StringIds
import unnamed.ToastMessage
import unnamed.ToastPresenter
import unnamed.TooltipBalloonFactory
import unnamed.ViewModelFactory
import unnamed.appThemeColors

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
            .o1(70)
            .B1(StringIds.groupTalkExtendBalloonText)
            .l1(this)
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
    override fun onDirectPurchaseAction(logInfo: DirectPurchaseLogInfo, action: DirectPurchaseBottomSheet.ActionProvider) {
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
     * destroyed; each element is handled in order on the collecting coroutine.
     */
    private fun observeNotification() {
        groupTalkOngoingEngineHandler.notifications
            .onEach { bindNotification(it) }
            .launchIn(lifecycleScope)
        viewModel.events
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
            is GroupTalkEvent.OpenPartnerProfile ->
                startActivity(
                    appRouter.createMultiplePartnerProfileIntent(
                        this,
                        MultiplePartnerProfileSource.Grid.GroupTalkOngoing(
                            notification.partner.id,
                            PartnerProfileDepth()
                        )
                    )
                )
            is GroupTalkEvent.ShowExtendDirectPurchase ->
                DirectPurchaseBottomSheet
                    .newInstance(
                        DirectPurchaseLogInfo.GroupTalkExtend,
                        notification.items,
                        notification.pointBalance,
                        notification.itemCount
                    )
                    .show(supportFragmentManager, DirectPurchaseBottomSheet::class.java.name)
            is GroupTalkEvent.ShowExtendTicketExchange ->
                PairsStoreItemExchangeWithPointBottomSheetDialog
                    .newInstance(PairsStoreItemType.GroupTalkTicket, notification.exchangeRate, notification.pointBalance)
                    .show(supportFragmentManager, PairsPointExchangeDialog::class.java.name)
            is GroupTalkEvent.ShowExtendTicketConsume ->
                PairsStoreItemConsumeBottomSheetDialog
                    .newInstance(PairsStoreItemType.GroupTalkTicket, notification.itemCount)
                    .show(supportFragmentManager, PairsPointExchangeDialog::class.java.name)
            is GroupTalkEvent.Finish ->
                finish()
            is GroupTalkEvent.ShowResult -> {
                // The result screen is started before this one finishes, so the call screen drops
                // off the back stack and back from the result does not return to it.
                startActivity(
                    GroupTalkResultActivity.createIntent(
                        this,
                        notification.roomId,
                        notification.result
                    )
                )

                finish()
            }
            is GroupTalkEvent.ShowDefaultMessage ->
                showToast(getString(StringIds.groupTalkDefaultMessage))
            is GroupTalkEvent.ShowMessage ->
                showToast(notification.message)
            is GroupTalkEvent.Share ->
                shareRoom(notification.text, notification.roomId)
            is GroupTalkEvent.ShowReactionTicketConsume ->
                PairsStoreItemConsumeBottomSheetDialog
                    .newInstance(PairsStoreItemType.GroupTalkReactionTicket, notification.itemCount)
                    .show(supportFragmentManager, PairsPointExchangeDialog::class.java.name)
            is GroupTalkEvent.ShowReactionDirectPurchase ->
                DirectPurchaseBottomSheet
                    .newInstance(
                        DirectPurchaseLogInfo.GroupTalkReaction(),
                        notification.items,
                        notification.pointBalance,
                        notification.itemCount
                    )
                    .show(supportFragmentManager, DirectPurchaseBottomSheet::class.java.name)
            is GroupTalkEvent.ShowReactionTicketExchange ->
                PairsStoreItemExchangeWithPointBottomSheetDialog
                    .newInstance(PairsStoreItemType.GroupTalkReactionTicket, notification.exchangeRate, notification.pointBalance)
                    .show(supportFragmentManager, PairsPointExchangeDialog::class.java.name)
            is GroupTalkEvent.ShowGiftReceived ->
                GroupTalkGiftReceivedBottomSheetDialog
                    .newInstance(notification.gift)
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
            is GroupTalkOngoingViewModel.Event.ShowPartnerDialog ->
                GroupTalkOngoingPartnerBottomSheetDialog
                    .newInstance(event.member)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowGiftSelectDialog ->
                GroupTalkGiftSelectBottomSheetDialog
                    .newInstance(event.target)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowGiftDialog ->
                GroupTalkGiftBottomSheetDialog
                    .newInstance(event.gift)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowRoutedDialog ->
                appRouter
                    .createDialogFragment(event.destination)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowBanUserDialog ->
                DecideDialog
                    .newInstance(DecideDialog.Type.BanUser(event.targetName), event.extra)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowLeaveDialog ->
                DecideDialog
                    .newInstance(DecideDialog.Type.LeaveGroupTalkRoom)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.ShowEndDialog ->
                DecideDialog
                    .newInstance(DecideDialog.Type.EndGroupTalkRoom)
                    .show(supportFragmentManager, null)
            is GroupTalkOngoingViewModel.Event.RunOnMainThread ->
                Handler(mainLooper).post { event.action.execute(this) }
        }
    }

    /**
     * LiveData delivers only while this activity is at least STARTED and removes the observer on
     * destroy; the latest state is replayed when observation becomes active.
     */
    private fun observeState() {
        viewModel.state.observe(this) { state ->
            renderState(state)
        }
    }

    /**
     * Fields shared by every state are applied first on each render, then subtype-specific views
     * are updated. Views a subtype does not touch keep whatever the last CallingState render set.
     */
    private fun renderState(state: CallUiState) {
        binding.loadingLayout.progressBar.visibility = state.progressVisibility
        binding.microphoneButton.isEnabled = state.isMicrophoneButtonEnabled
        binding.microphoneButton.isChecked = state.isMicrophoneButtonChecked
        binding.cameraButton.isEnabled = state.isCameraButtonEnabled
        binding.cameraButton.isChecked = state.isCameraButtonChecked
        binding.giftButton.isEnabled = state.isGiftButtonEnabled
        binding.inviteButton.isEnabled = state.isInviteButtonEnabled
        binding.reactionButton.isEnabled = state.reactionState.isButtonEnabled

        binding.noticeView.visibility = state.noticeVisibility
        binding.reactionButton.visibility = state.reactionState.buttonVisibility

        // Each branch consults the balloon before acting, so repeated renders with an unchanged
        // flag leave the balloon as it is.
        if (state.isExtendBalloonVisible) {
            if (!extendBalloon.k0()) {
                extendBalloon.I0(binding.extendButton)
            }
        } else {
            if (extendBalloon.k0()) {
                extendBalloon.B()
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
                    is CallUiState.ActiveCallState.JoiningState -> {
                        // no op
                    }
                    is CallUiState.ActiveCallState.CallingState -> {
                        // The member count and room capacity fill the format string's two
                        // arguments, so 3 members in a room of capacity 6 yields the formatted
                        // 3-of-6 text.
                        binding.memberCountText.text =
                            getString(StringIds.groupTalkMemberCountFormat, state.memberCount, state.room.capacity)
                        binding.userRecyclerView.setMembers(state.members)
                        binding.animationReactionView.apply {
                            // setContent runs again on every CallingState render and replaces the
                            // previous composition. The composition is disposed when the view
                            // tree's lifecycle owner is destroyed, not when the view is detached.
                            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                            setContent {
                                // With an empty list nothing is composed, so the reaction layer
                                // clears; the finished callback lets the view model remove played
                                // reactions.
                                if (state.reactionState.animationReactions.isNotEmpty()) {
                                    AnimationReaction(
                                        state.reactionState.animationReactions,
                                        Modifier.f(),
                                        { viewModel.onAnimationReactionFinished() }
                                    )
                                }
                            }
                        }
                        // Same recomposition and disposal pattern as the animation layer, but
                        // wrapped in the app theme.
                        binding.favoriteReactionView.apply {
                            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                            setContent {
                                AppTheme(appThemeColors()) {
                                    // Values are taken from the state captured by this render, so
                                    // the composable shows this snapshot until the next render
                                    // replaces the content.
                                    val reactionState = state.reactionState
                                    val favoriteReactionInfo = reactionState.favoriteReactionInfo
                                    val isFavoriteReactionHintShown = reactionState.isFavoriteReactionHintShown
                                    val hasTempReaction = reactionState.hasTempReaction
                                    val hasReactionHistory = reactionState.hasReactionHistory
                                    val isMute = reactionState.isMute

                                    // The drop callback swaps favorites by passing the drop
                                    // target's id first and the dragged reaction's id second.
                                    FavoriteReaction(
                                        favoriteReactionInfo,
                                        isFavoriteReactionHintShown,
                                        hasTempReaction,
                                        hasReactionHistory,
                                        isMute,
                                        { viewModel.onFavoriteReactionOpen() },
                                        { reaction -> viewModel.sendReaction(reaction) },
                                        { dropInfo -> viewModel.swapFavoriteReactions(dropInfo.target.id, dropInfo.dragged.id) },
                                        { viewModel.onFavoriteReactionEditStart() },
                                        { viewModel.onFavoriteReactionEditEnd() },
                                        { viewModel.onFavoriteReactionHintShown() }
                                    )
                                }
                            }
                        }
                    }
                    is CallUiState.ActiveCallState.TerminatedState -> {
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
        Handler(mainLooper).post { ToastPresenter.show(this, ToastMessage.Text(message)) }
    }

    // Leaving is left to the engine handler instead of finishing the screen directly.
    override fun onBackPressed() {
        // The default super behaviour is bypassed, so the activity finishes only through a later
        // Finish or ShowResult notification.
        groupTalkOngoingEngineHandler.handleBackPressed()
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
        binding.microphoneButton.setOnClickListener { viewModel.onMicrophoneButtonClick() }
        binding.cameraButton.setOnClickListener { viewModel.onCameraButtonClick() }
        binding.giftButton.setOnClickListener { viewModel.onGiftButtonClick() }
        binding.reactionButton.setOnClickListener { viewModel.onReactionButtonClick() }
        binding.extendButton.setOnClickListener { viewModel.onExtendButtonClick() }
        binding.inviteButton.setOnClickListener { viewModel.onInviteButtonClick() }
        // Every tile interaction in the grid is forwarded straight to the view model, which
        // decides which dialog or event follows.
        binding.userRecyclerView.setOngoingUserListener(object : GroupTalkOngoingUserRecyclerView.OngoingUserListener {
            override fun onOwnTileClick() {
                viewModel.onOwnTileClick()
            }

            override fun onMemberTileClick(id: GroupTalkMember.ID) {
                viewModel.onMemberTileClick(id)
            }

            override fun onMemberTileLongClick(id: GroupTalkMember.ID) {
                viewModel.onMemberTileLongClick(id)
            }

            override fun onMemberMenuClick(id: GroupTalkMember.ID) {
                viewModel.onMemberMenuClick(id)
            }

            override fun onEmptyTileClick() {
                viewModel.onEmptyTileClick()
            }
        })
        // Gives the grid direct access to the engine handler alongside the view-model callbacks.
        binding.userRecyclerView.setOnGroupTalkOngoingEngineHandlerType(groupTalkOngoingEngineHandler)
        binding.userRecyclerView.setOnGroupTalkViewType(object : GroupTalkOngoingUserRecyclerView.GroupTalkViewCallback {
            override fun onPartnerClick(partner: GroupTalkOngoingMemberSession.Ideal.Partner.DetailInfo) {
                // The tap is logged with the current time, partner id and room id value before the
                // view model handles the click.
                eventLogger.log(
                    EventParameter.TapEventParameter.GroupTalkGridUser.OngoingTalk(
                        System.currentTimeMillis(),
                        partner.id,
                        roomId.value
                    )
                )
                viewModel.onPartnerClick(partner)
            }

            override fun onPartnerIconClick(partnerId: CoreUserType.ID) {
                viewModel.onPartnerIconClick(partnerId)
            }

            override fun createVideoView(): ViewGroup {
                // Returns a fresh texture view on each call, bound to this activity as its
                // context.
                return HceTextureView(this@GroupTalkOngoingActivity)
            }
        })
        binding.shareButton.setOnClickListener {
            viewModel.onShareButtonClick()
        }

        // Called last in bindListeners, so the view model sees the activity lifecycle only after
        // all click listeners exist.
        viewModel.bindLifecycle(lifecycle)
    }

    /**
     * Called by the consume sheet once the user uses an item; the item type set when the sheet was
     * opened picks the extension or reaction path.
     */
    override fun onStoreItemUsed(itemType: PairsStoreItemType) {
        when (itemType) {
            PairsStoreItemType.GroupTalkTicket -> {
                viewModel.useGroupTalkTicket()
            }
            PairsStoreItemType.GroupTalkReactionTicket -> {
                viewModel.useReactionTicket()
            }
        }
    }

    /**
     * Called after a point exchange succeeds, routed by the same item types as onStoreItemUsed.
     */
    override fun onStoreItemExchanged(itemType: PairsStoreItemType) {
        when (itemType) {
            PairsStoreItemType.GroupTalkTicket -> {
                viewModel.onGroupTalkTicketExchanged()
            }
            PairsStoreItemType.GroupTalkReactionTicket -> {
                viewModel.onReactionTicketExchanged()
            }
        }
    }

    /**
     * Leave and end confirmations both call leaveRoom. A ban runs only when the dialog returns its
     * bundle, and other dialog types are ignored.
     */
    override fun onPositiveClick(
        textPattern: DecideDialog.Type,
        bundle: Bundle?
    ) {
        when (textPattern) {
            is DecideDialog.Type.LeaveGroupTalkRoom -> {
                viewModel.leaveRoom()
            }
            is DecideDialog.Type.BanUser -> {
                bundle?.let { viewModel.banUser(it) }
            }
            is DecideDialog.Type.EndGroupTalkRoom -> {
                viewModel.leaveRoom()
            }
            else -> Unit
        }
    }
}
