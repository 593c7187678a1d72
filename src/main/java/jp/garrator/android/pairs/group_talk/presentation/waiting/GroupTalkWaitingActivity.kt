/*
 * Runs the waiting room shown before a group talk starts. The screen shows a local camera preview,
 * the list of waiting members, host controls and reaction widgets, and it turns taps into calls on
 * GroupTalkWaitingViewModel or the injected Navigator. Setup happens once in onCreate, and after
 * that three streams drive the screen. stateLiveData rebinds every view through bindState. The
 * view model's effectFlow and the Navigator's eventFlow deliver one-off effects: dialogs and
 * sheets, preview start and stop, permission requests, invitation sharing, and moves to the
 * ongoing or result screen. Results from the permission screen, the purchase flow and the store
 * sheets come back through launchers and listener callbacks and go to those same two objects.
 */
package jp.garrator.android.pairs.group_talk.presentation.waiting

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import io.hce.rtcengine.view.HceTextureView
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PairsStoreItemType
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.GroupTalkWaitingUserRecyclerView
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsPointExchangeDialog
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsStoreItemConsumeBottomSheetDialog
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.PairsStoreItemExchangeWithPointBottomSheetDialog
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkSharedBroadcastReceiver
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingActivity
import jp.garrator.android.pairs.group_talk.presentation.reaction.AnimationReaction
import jp.garrator.android.pairs.group_talk.presentation.reaction.FavoriteReaction
import jp.garrator.android.pairs.group_talk.presentation.result.GroupTalkResultActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionType
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionUi
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AppRouter
import unnamed.ColorRes
import unnamed.ConfirmDialogFragment
import unnamed.DirectPurchaseBottomSheet
import unnamed.GroupTalkEffect
import unnamed.GroupTalkLayoutBinding
import unnamed.GroupTalkStrings
import unnamed.GroupTalkWaitingActivityArgs
import unnamed.GroupTalkWaitingHeader
import unnamed.IconResources
import unnamed.WaitingEngineHandler as Navigator
import unnamed.PairsTheme
import unnamed.ReactionTicketViewHelper
import unnamed.StringResources2
import unnamed.ThemeResources
import unnamed.ProfileAction
import unnamed.ToastPresenter
import unnamed.ViewModelFactory
import unnamed.DarkColors

/**
 * Implements the dialog listener interfaces so that sheets and dialogs shown from here report back
 * to this activity. ConfirmDialogFragment reports to onConfirmed, DirectPurchaseBottomSheet to
 * onAction, and the consume and exchange sheets to onConsumeRequested and
 * onExchangeRequested.
 */
class GroupTalkWaitingActivity :
    BaseActivity(),
    ConfirmDialogFragment.ConfirmDialogListener,
    DirectPurchaseBottomSheet.Listener,
    PairsStoreItemConsumeBottomSheetDialog.Listener,
    PairsStoreItemExchangeWithPointBottomSheetDialog.Listener {

    /**
     * Receives initialize, the preview start and stop calls, permission outcomes and back presses,
     * and emits the eventFlow that observeNotifications collects.
     */
    @Inject lateinit var handler: Navigator
    @Inject lateinit var factory: ViewModelFactory<GroupTalkWaitingViewModel>
    @Inject lateinit var appRouter: AppRouter
    /**
     * Handles reaction ticket purchase actions and their activity results on behalf of viewModel.
     */
    @Inject lateinit var reactionTicketViewHelper: ReactionTicketViewHelper

    /**
     * Created in setupViews and passed to handler.startPreview. It must exist before
     * Effect_StartPreview arrives, or the lateinit access throws.
     */
    private lateinit var localVideoView: HceTextureView
    /**
     * Read from this activity's intent extras, which createIntent writes; roomId and isMeHost both
     * come from here.
     */
    val navArgs: GroupTalkWaitingActivityArgs by navArgs()
    /**
     * The factory lambda runs only on the first access to viewModel, which is in setupContent
     * after super.onCreate, so the injected factory must be set by then.
     */
    private val viewModel: GroupTalkWaitingViewModel by viewModels {
        factory
    }

    /**
     * Inflated on first use, which is setContentView in onCreate; every later access reuses the
     * same views.
     */
    private val binding: GroupTalkLayoutBinding by lazy {
        GroupTalkLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; registering after STARTED throws.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        this.onPermissionResult(it)
    }

    /**
     * Passed to reactionTicketViewHelper.handleAction in onAction; the purchase
     * result goes back to the same helper together with viewModel and the fragment manager.
     */
    private val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        reactionTicketViewHelper.handleResult(it, viewModel, supportFragmentManager)
    }

    /**
     * Reads navArgs on each access rather than caching the value.
     */
    val roomId: GroupTalkRoom.ID
        get() = navArgs.roomId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupContent()
    }

    /**
     * Order matters. setupViews runs before the observers so the preview view and list adapter
     * exist when the first effect or state arrives. handler.initialize runs last, so both effect
     * collectors are already running when initialization starts.
     */
    private fun setupContent() {
        viewModel.observeLifecycle(lifecycle)
        setupViews()
        observeNotifications()
        observeState()
        handler.initialize(navArgs.roomId, navArgs.isMeHost)
    }

    private fun observeNotifications() {
        // Collected in lifecycleScope, so collection stops when the activity is destroyed.
        viewModel.effectFlow.onEach { effect ->
            when (effect) {
                is GroupTalkWaitingViewModel.ViewEffect.ExecuteCommand -> {
                    // Runs the command in a later main-thread message rather than inside the
                    // collector, passing this activity as its target.
                    Handler(mainLooper).post { effect.command.execute(this) }
                }
                is GroupTalkWaitingViewModel.ViewEffect.ShowEndDialog -> {
                    showEndDialog()
                }
                is GroupTalkWaitingViewModel.ViewEffect.ShowLeaveDialog -> {
                    showLeaveDialog()
                }
                // the view model's own effects: a point shortage and a failed purchase are told in a
                // toast; a reload asks nothing (the handler's reloadStatus spends a reaction ticket)
                is GroupTalkWaitingViewModel.ViewEffect.ReloadEffect -> Unit
                is GroupTalkWaitingViewModel.ViewEffect.ShowPointShortageEffect -> showMessage(StringResources2.point_shortage_message)
                is GroupTalkWaitingViewModel.ViewEffect.ShowToast -> showMessage(effect.toast.resolve(this))
            }
        }.launchIn(this.lifecycleScope)

        // Navigator effects: each branch either shows UI, forwards to the handler, or leaves the
        // screen.
        handler.eventFlow.onEach { effect ->
            when (effect) {
                is GroupTalkEffect.Effect.Effect_OpenDirectPurchaseBottomSheet -> {
                    // The GroupTalkReaction log info tags the sheet so that onAction
                    // routes its action to reactionTicketViewHelper; any other log info throws
                    // there.
                    val logInfo = DirectPurchaseLogInfo.GroupTalkReaction()
                    DirectPurchaseBottomSheet.newInstance(
                        logInfo,
                        effect.pointBalance,
                        effect.beforePurchasePrice,
                        effect.pointProducts
                    ).show(supportFragmentManager, DirectPurchaseBottomSheet::class.java.name)
                }
                is GroupTalkEffect.Effect.Effect_OpenPartnerDetail -> {
                    // Opens the profile of the tapped member, using that member's id and a default
                    // PartnerProfileDepth.
                    val intent = appRouter.createMultiplePartnerProfileIntent(this, MultiplePartnerProfileSource.Grid.GroupTalkWaiting(
                        effect.partner.id,
                        PartnerProfileDepth()
                    ))
                    startActivity(intent)
                }
                is GroupTalkEffect.Effect.Effect_StartPreview -> {
                    // Renders the camera preview into the view that setupViews created.
                    handler.startPreview(localVideoView)
                }
                is GroupTalkEffect.Effect.Effect_StopPreview -> {
                    handler.stopPreview()
                }
                is GroupTalkEffect.Effect.Effect_StartTalkRoom -> {
                    // Carries the session's room id and the current audio and video flags into the
                    // ongoing talk.
                    startActivity(
                        GroupTalkOngoingActivity.createIntent(
                            this,
                            effect.session.room.id,
                            GroupTalkLaunchSource.Normal,
                            effect.isAudioEnabled,
                            effect.isVideoEnabled
                        )
                    )
                    // Finishing removes the waiting screen, so back from the ongoing talk does not
                    // return here.
                    finish()
                }
                is GroupTalkEffect.Effect.Effect_FinishRoom -> {
                    // The result screen replaces this one in the same way, using the room id and
                    // result from the effect.
                    startActivity(GroupTalkResultActivity.newIntent(this, effect.roomId, effect.result))
                    finish()
                }
                is GroupTalkEffect.Effect.Effect_ShowDefaultMessage -> {
                    showMessage(StringResources2.defaultToastMessage)
                }
                is GroupTalkEffect.Effect.Effect_ShowToast -> {
                    showMessage(effect.id)
                }
                is GroupTalkEffect.Effect.Effect_Finish -> {
                    finish()
                }
                is GroupTalkEffect.Effect.Effect_RequestPermissions -> {
                    // Both the permission effect and a confirmed permission-error dialog
                    // (onConfirmed) end up in launchPermissionRequest.
                    launchPermissionRequest()
                }
                is GroupTalkEffect.Effect.Effect_ShowPermissionError -> {
                    showPermissionError()
                }
                is GroupTalkEffect.Effect.Effect_ShareInvitation -> {
                    shareRoom(effect.text, effect.id)
                }
                is GroupTalkEffect.Effect.Effect_OpenConsumeBottomSheet -> {
                    // The consume and exchange sheets are both shown under
                    // PairsPointExchangeDialog's class name as their tag.
                    PairsStoreItemConsumeBottomSheetDialog.newInstance(
                        PairsStoreItemType.GroupTalkReactionTicket,
                        effect.ticketBalance
                    ).show(supportFragmentManager, PairsPointExchangeDialog::class.java.name)
                }
                is GroupTalkEffect.Effect.Effect_OpenExchangeDialog -> {
                    PairsStoreItemExchangeWithPointBottomSheetDialog.newInstance(
                        PairsStoreItemType.GroupTalkReactionTicket,
                        effect.pointBalance,
                        effect.beforePurchasePrice
                    ).show(supportFragmentManager, PairsPointExchangeDialog::class.java.name)
                }
            }
        }.launchIn(lifecycleScope)
    }

    private fun observeState() {
        // Observes with this activity as lifecycle owner, so updates arrive only while it is
        // started. Every emission rebinds the whole screen.
        viewModel.stateLiveData.observe(this, ::bindState)
    }

    private fun setupViews() {
        // removeAllViews leaves the container holding only the new texture view.
        localVideoView = HceTextureView(this)
        binding.containerLayout.removeAllViews()
        binding.containerLayout.addView(localVideoView)

        // The adapter must be initialised before bindState calls submitPartners.
        binding.waitingUserList.initAdapter()

        binding.composeHeader.apply {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, rather
            // than until the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                GroupTalkWaitingHeader()
            }
        }

        // Each click only forwards to a view model method through the private on*Click helpers;
        // the cancel button goes through onBackPressed and therefore to handler.
        binding.joinButton.setOnClickListener { onStartClick(it) }
        binding.sendButton.setOnClickListener { onMicClick(it) }
        binding.secondaryButton.setOnClickListener { onCameraClick(it) }
        binding.confirmButton.setOnClickListener { onInviteClick(it) }
        binding.primaryButton.setOnClickListener { onReactionClick(it) }
        binding.cancelButton.setOnClickListener { onBackPressed() }
        binding.finishButton.setOnClickListener { onLeaveClick(it) }

        // A tap on a member goes to viewModel.onMemberClicked.
        binding.waitingUserList.setOnGroupTalkViewType(object : GroupTalkWaitingUserRecyclerView.PartnerSelectListener {
            override fun onPartnerSelected(partner: GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo) {
                viewModel.onMemberClicked(partner)
            }
        })

        binding.retryButton.setOnClickListener { onRetryClick(it) }
    }

    /**
     * Writes every bound property on each call, so the views always mirror the latest ViewState
     * regardless of what the previous state was.
     */
    private fun bindState(state: GroupTalkWaitingViewModel.ViewState) {
        binding.includedLayout.recordingView.visibility = state.recordingVisibility
        binding.confirmButton.isEnabled = state.isPartnerListVisible
        binding.confirmButton.visibility = state.startButtonVisibility
        binding.primaryButton.isEnabled = state.isCameraAvailable
        binding.joinButton.isEnabled = state.isVideoEnabled
        binding.joinButton.isChecked = state.isVideoChecked
        binding.sendButton.isEnabled = state.isAudioEnabled
        binding.sendButton.isChecked = state.isAudioChecked
        binding.secondaryButton.isEnabled = state.isLeaveEnabled
        binding.avatarImage.visibility = state.leftTimeVisibility

        // The avatar is requested again on every state emission.
        PicassoHelper.load(
            state.meIconUrl,
            binding.avatarImage,
            PicassoHelper.Param.LARGE_SQUARE
        )

        binding.nameText.text = state.roomName
        binding.titleText.text = getText(state.descriptionRes)
        binding.confirmButton.text = getText(state.scheduleTextRes)
        binding.primaryButton.text = getText(state.startButtonTextRes)
        binding.loadingGroup.visibility = state.scheduleVisibility
        binding.errorGroup.visibility = state.timeLimitVisibility
        binding.countText.text = state.formatScheduledAt(this)
        binding.subtitleText.text = state.getStatusText(this)
        binding.waitingUserList.submitPartners(state.partnersInfo)

        binding.retryButton.isEnabled = state.reactionsState.isReactionEnabled
        binding.retryButton.visibility = state.reactionsState.reactionButtonVisibility
        binding.finishButton.isEnabled = state.isSingleHostLimitationShown
        binding.freeStartCountText.visibility = state.freeStartVisibility

        // Example: if freeStartVisibility is View.VISIBLE and freeStartCount is 3, the formatted
        // string gets a highlight colour span. Otherwise the text is cleared to an empty string.
        val startCountText: CharSequence = if (state.freeStartVisibility == View.VISIBLE) {
            SpannableStringBuilder(
                binding.root.context.getString(GroupTalkStrings.freeStartCount, state.freeStartCount)
            ).apply {
                // Colours characters at index 3 and 4, since the end index 5 is exclusive. The
                // formatted string must be at least 5 characters long, or setSpan throws.
                setSpan(
                    ForegroundColorSpan(binding.root.context.getColor(ColorRes.highlight)),
                    3,
                    5,
                    33
                )
            }
        } else {
            ""
        }

        binding.freeStartCountText.text = startCountText

        // setContent runs again on every state, replacing the composition's content with lambdas
        // and values captured from this state.
        binding.composeReaction.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Each callback forwards a reaction-bar interaction to the view model. A
                // drag-and-drop swap passes the target id first and the source id second.
                PairsTheme(DarkColors) {
                    FavoriteReaction(
                        state.reactionsState.reactionInfo,
                        state.reactionsState.isShowingAllReaction,
                        state.reactionsState.isShowingFavoriteReaction,
                        state.reactionsState.shouldShowReactionTapTooltip,
                        state.reactionsState.shouldShowReactionChangeTooltip,
                        { viewModel.onSettingsClicked() },
                        { item ->
                            viewModel.onReactionSelected(item)
                        },
                        { dropInfo ->
                            viewModel.swapResource(dropInfo.to.id, dropInfo.from.id)
                        },
                        { viewModel.onStartReactionClicked() },
                        { viewModel.onEndClicked() },
                        { viewModel.onLeaveClicked() }
                    )
                }
            }
        }

        binding.composeFooter.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // When there are no animation reactions the footer composes nothing.
                if (state.reactionsState.animationReactions.isNotEmpty()) {
                    AnimationReaction(
                        state.reactionsState.animationReactions,
                        Modifier.fillMaxWidth()
                    ) {
                        viewModel.onRetryClicked()
                    }
                }
            }
        }

        binding.bottomLayout.visibility = state.hostControlVisibility
        binding.composeBanner.visibility = state.reactionVisibility
    }

    /**
     * Asks for camera, audio recording and Bluetooth through VideoCallPermissionActivity; its
     * result arrives in onPermissionResult.
     */
    private fun launchPermissionRequest() {
        val intent = VideoCallPermissionActivity.createIntent(
            applicationContext,
            VideoCallPermissionUi(
                IconResources.permissionIcon,
                StringResources2.permissionTitle,
                StringResources2.permissionMessage,
                StringResources2.permissionButton
            ),
            listOf(
                VideoCallPermissionType.Camera,
                VideoCallPermissionType.RecordAudio,
                VideoCallPermissionType.Bluetooth
            )
        )
        permissionLauncher.launch(intent)
    }

    private fun onPermissionResult(result: ActivityResult?) {
        // A null result or any code other than RESULT_OK, such as a cancelled screen, is reported
        // to handler as false.
        handler.onPermissionResult(result?.resultCode == Activity.RESULT_OK)
    }

    private fun shareRoom(text: String, id: GroupTalkRoom.ID) {
        // Plain-text share intent carrying the invitation text.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        // Broadcast intent carrying the room id under the "roomId" extra for
        // GroupTalkSharedBroadcastReceiver.
        val broadcastIntent = Intent(this, GroupTalkSharedBroadcastReceiver::class.java)
        broadcastIntent.putExtra("roomId", id)

        // Android 12 and later require an explicit mutability flag. With request code 0 and
        // FLAG_UPDATE_CURRENT, each share reuses one PendingIntent and overwrites its roomId
        // extra.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val intent = PendingIntent.getBroadcast(this, 0, broadcastIntent, flags)

        // The chooser sends the broadcast through the IntentSender once the user picks a share
        // target.
        startActivity(Intent.createChooser(sendIntent, null, intent.intentSender))
    }

    private fun showLeaveDialog() {
        // Hosts and members see different title and message text, chosen from navArgs.isMeHost.
        val (title, message) = if (navArgs.isMeHost) {
            StringResources2.hostLeaveTitle to StringResources2.hostLeaveMessage
        } else {
            StringResources2.memberLeaveTitle to StringResources2.memberLeaveMessage
        }

        // Only the positive button acts, through onLeaveConfirmed; the negative button just
        // dismisses the dialog.
        AlertDialog.Builder(this, ThemeResources.alertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(StringResources2.dialogPositive) { _, _ ->
                viewModel.onLeaveConfirmed()
            }
            .setNegativeButton(StringResources2.dialogNegative) { _, _ ->
                // Do nothing
            }
            .show()
    }

    private fun showPermissionError() {
        // Confirming this dialog calls onConfirmed, which requests the permissions again.
        val dialog = ConfirmDialogFragment.newInstance(ConfirmDialogType.GroupTalkPermissionsError)
        dialog.show(supportFragmentManager, null)
    }

    private fun showEndDialog() {
        // Confirming passes the room id from navArgs to onEndConfirmed; cancelling only dismisses
        // the dialog.
        AlertDialog.Builder(this, ThemeResources.alertDialogTheme)
            .setTitle(StringResources2.endDialogTitle)
            .setMessage(StringResources2.endDialogMessage)
            .setPositiveButton(StringResources2.dialogPositive) { _, _ ->
                viewModel.onEndConfirmed(navArgs.roomId)
            }
            .setNegativeButton(StringResources2.dialogNegative) { _, _ ->
                // Do nothing
            }
            .show()
    }

    private fun showMessage(message: String) {
        Handler(mainLooper).post {
            ToastPresenter.show(this, ProfileAction.OnlyTextByStringAction(message))
        }
    }

    private fun showMessage(messageRes: Int) {
        // Posted to the main looper so the toast is shown from the main thread in a later message.
        Handler(mainLooper).post {
            ToastPresenter.show(this, ProfileAction.OnlyTextByResIdAction(messageRes))
        }
    }

    /**
     * super is not called, so the system back action does not finish the activity by itself.
     * handler decides, for example by emitting Effect_Finish.
     */
    override fun onBackPressed() {
        handler.onBackPressed()
    }

    /**
     * Reacts the same way whatever the dialog type is: it opens the permission request again.
     */
    override fun onConfirmed(textPattern: ConfirmDialogType) {
        launchPermissionRequest()
    }

    private fun onLeaveClick(view: View) {
        viewModel.onBackClicked()
    }

    private fun onRetryClick(view: View) {
        viewModel.onRefreshClicked()
    }

    private fun onStartClick(view: View) {
        viewModel.onStartClicked()
    }

    private fun onMicClick(view: View) {
        viewModel.onMicButtonClicked()
    }

    private fun onCameraClick(view: View) {
        viewModel.onCameraSwitched()
    }

    private fun onInviteClick(view: View) {
        viewModel.joinRoom(navArgs.isMeHost, roomId)
    }

    private fun onReactionClick(view: View) {
        viewModel.requestReload()
    }

    /**
     * Only the reaction ticket is expected from the consume sheet; any other item type throws
     * IllegalStateException.
     */
    override fun onConsumeRequested(itemType: PairsStoreItemType) {
        when (itemType) {
            PairsStoreItemType.GroupTalkReactionTicket -> {
                viewModel.onVideoButtonClicked()
            }
            else -> {
                throw IllegalStateException("$itemType should not be handled here")
            }
        }
    }

    /**
     * Same rule as onConsumeRequested: after an exchange, only the reaction ticket is forwarded
     * and any other type throws.
     */
    override fun onExchangeRequested(itemType: PairsStoreItemType) {
        when (itemType) {
            PairsStoreItemType.GroupTalkReactionTicket -> {
                viewModel.onInviteClicked()
            }
            else -> {
                throw IllegalStateException("$itemType should not be handled here")
            }
        }
    }

    /**
     * Only sheets tagged with GroupTalkReaction log info are handled; the helper may launch
     * purchaseLauncher, whose result returns to the helper.
     */
    override fun onAction(logInfo: DirectPurchaseLogInfo, action: DirectPurchaseBottomSheet.Action) {
        when (logInfo) {
            is DirectPurchaseLogInfo.GroupTalkReaction -> {
                reactionTicketViewHelper.handleAction(action, viewModel, this, purchaseLauncher)
            }
            else -> {
                throw IllegalStateException("action for $logInfo should not be handled here")
            }
        }
    }

    companion object {
        /**
         * Builds the intent whose extras navArgs reads back, so roomId and isMeHost must be
         * supplied here.
         */
        fun createIntent(
            context: Context,
            roomId: GroupTalkRoom.ID,
            isMeHost: Boolean
        ): Intent {
            return Intent(context, GroupTalkWaitingActivity::class.java).apply {
                putExtras(GroupTalkWaitingActivityArgs(roomId, isMeHost).toBundle())
            }
        }
    }
}
