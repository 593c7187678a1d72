/*
 * Shows one group talk room in a bottom sheet and turns the view model's state and one-off actions
 * into rendering, navigation and child dialogs. onCreateView inflates the binding, observes
 * uiState as LiveData and collects the notifications flow, both tied to the view lifecycle, then
 * starts the view model's periodic refresh. Taps in the room detail view go back into view model
 * calls, whose outcomes come back here as actions. Results from launched screens return through
 * four activity-result launchers that call the view model on RESULT_OK. Child sheets report
 * through the listener interfaces this class implements.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.ConfirmErrorDialog
import jp.garrator.android.pairs.core.main.ui.dialog.AgeNotVerifiedBottomSheetDialog
import jp.garrator.android.pairs.core.main.ui.dialog.PrivateModeBottomSheetDialog
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkSharedBroadcastReceiver
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingActivity
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AgeVerifyingBottomSheetDialog
import unnamed.DialogBinding
import unnamed.DirectPurchaseBottomSheet
import unnamed.EventController
import unnamed.InjectedBottomSheet
import unnamed.R
import unnamed.RoomEvent
import unnamed.ScreenIntentRouter
import unnamed.StartActivityContract

/**
 * Child dialogs are shown on childFragmentManager, and their callbacks are the overrides at the
 * end of the class, several of which do nothing.
 */
class GroupTalkRoomDetailBottomSheetDialog :
    InjectedBottomSheet(),
    DirectPurchaseBottomSheet.Listener,
    AgeNotVerifiedBottomSheetDialog.Listener,
    AgeVerifyingBottomSheetDialog.DismissListener,
    PrivateModeBottomSheetDialog.Listener {

    /**
     * The lazy viewModel reads this factory on first access, so viewModel must not be touched
     * before injection has filled this field.
     */
    @Inject
    lateinit var viewModelFactory: GroupTalkRoomDetailViewModel.Factory

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var analyticsLogHandler: EventController

    @Inject
    lateinit var ticketViewHelper: TicketActionHandler

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: DialogBinding? = null

    /**
     * Supplies the source forwarded to the start-time editor and the roomId sent with tap
     * analytics.
     */
    private val navArgs by navArgs<GroupTalkRoomDetailBottomSheetDialogArgs>()
    /**
     * Provided through ViewModelProvider scoped to this fragment, so the same instance survives
     * configuration changes, and arguments are passed as default state so the handle starts with
     * the navigation arguments.
     */
    private val viewModel: GroupTalkRoomDetailViewModel by lazy {
        // Builds the view model from the saved state handle through the assisted factory
        val factory = object : AbstractSavedStateViewModelFactory(
            this@GroupTalkRoomDetailBottomSheetDialog,
            arguments,
        ) {
            // Ignores key and modelClass and always returns the factory's view model, whatever
            // class is requested.
            override fun <VM : ViewModel> create(
                key: String,
                modelClass: Class<VM>,
                handle: SavedStateHandle,
            ): VM {
                // The unchecked cast holds because the only request, below, asks for
                // GroupTalkRoomDetailViewModel.
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(handle) as VM
            }
        }
        ViewModelProvider(this@GroupTalkRoomDetailBottomSheetDialog, factory)[GroupTalkRoomDetailViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogBinding.inflate(inflater)
        observeState()
        observeNotification()
        // Bound to the view lifecycle rather than the fragment's, so refreshing follows each view
        // being created and destroyed.
        viewModel.bindLifecycle(viewLifecycleOwner.lifecycle)
        return getBinding().root
    }

    /**
     * Launchers are registered as property initializers, during construction, because
     * registerForActivityResult must be called before the fragment is created.
     */
    private val ticketLauncher =
        registerForActivityResult(StartActivityContract()) {
            // Every result, whatever its code, goes to the helper together with the view model and
            // child fragment manager.
            ticketViewHelper.handleActivityResult(it, viewModel, childFragmentManager)
        }

    /**
     * Launched from onClickEditRoom; a null result or any code other than RESULT_OK is ignored.
     */
    private val roomLauncher =
        registerForActivityResult(StartActivityContract()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                viewModel.reload()
            }
        }

    /**
     * Launched from onCancel; on RESULT_OK the view model's inviteMate runs.
     */
    private val inviteLauncher =
        registerForActivityResult(StartActivityContract()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                viewModel.onDetailsClick()
            }
        }

    /**
     * Launched from openInviteScreen, which the Refresh action triggers; on RESULT_OK
     * sendChatMessage runs.
     */
    private val chatLauncher =
        registerForActivityResult(StartActivityContract()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                viewModel.onDetailsClick()
            }
        }

    /**
     * Throws if called before onCreateView or after onDestroyView, so only view-lifecycle code may
     * call it.
     */
    private fun getBinding() = binding!!

    private fun observeNotification() {
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and restarts with the next onCreateView.
        viewModel.notifications.onEach {
            when (it) {
                is GroupTalkRoomDetailViewModel.Action2.Back -> {
                    dismiss()
                }

                is GroupTalkRoomDetailViewModel.Action2.OpenEditRoomStartAt -> {
                    // Combines the room carried by the action with the source from the navigation
                    // arguments.
                    val action = GroupTalkRoomDetailDirections.toEditRoomStartAt(
                        room = it.room,
                        source = navArgs.source,
                    )
                    findNavController().navigate(action)
                }

                is GroupTalkRoomDetailViewModel.Action2.Dismiss -> {
                    showAgeNotVerifiedDialog()
                }

                is GroupTalkRoomDetailViewModel.Action2.Retry -> {
                    showReportDialog()
                }

                is GroupTalkRoomDetailViewModel.Action2.Close -> {
                    showPrivateModeDialog()
                }

                is GroupTalkRoomDetailViewModel.Action2.Refresh -> {
                    openInviteScreen()
                }

                is GroupTalkRoomDetailViewModel.Action2.JoinRoom -> {
                    startActivity(GroupTalkWaitingActivity.createIntent(requireContext(), it.roomId, it.isHost))
                    // The room screen is started before the sheet is dismissed, while the fragment
                    // is still attached for requireContext.
                    dismiss()
                }

                is GroupTalkRoomDetailViewModel.Action2.ReturnToOngoingRoom -> {
                    startActivity(
                        GroupTalkOngoingActivity.createIntent(
                            requireContext(),
                            it.roomId,
                            GroupTalkLaunchSource.TalkDetail,
                        ),
                    )
                    dismiss()
                }

                is GroupTalkRoomDetailViewModel.Action2.ReturnToWaitingRoom -> {
                    startActivity(
                        GroupTalkWaitingActivity.createIntent(
                            requireContext(),
                            it.roomId,
                            it.isMeHost,
                        ),
                    )
                    dismiss()
                }

                is GroupTalkRoomDetailViewModel.Action2.Loading -> {
                    showErrorDialog()
                }

                is GroupTalkRoomDetailViewModel.Action2.StartPartnerProfile -> {
                    // Partner and own profiles share one router method and differ only in the
                    // source wrapper around the id.
                    startActivity(
                        appRouter.buildPartnerProfileIntent(
                            requireContext(),
                            GatewayPartnerProfileSource.GroupTalkRoomDetail(it.id),
                        ),
                    )
                }

                is GroupTalkRoomDetailViewModel.Action2.StartMeProfile -> {
                    startActivity(
                        appRouter.buildPartnerProfileIntent(
                            requireContext(),
                            GatewayPartnerProfileSource.MeProfile(it.id),
                        ),
                    )
                }

                is GroupTalkRoomDetailViewModel.Action2.ShowToast -> {
                    // Posting defers the toast to a later main-thread turn; the context is read
                    // then, and no toast shows if the fragment has detached by that time.
                    Handler(Looper.getMainLooper()).post {
                        context?.let { c -> it.toast.show(c) }
                    }
                }

                is GroupTalkRoomDetailViewModel.Action2.InvokeClickAction -> {
                    // Each click event is routed back into the matching view model call with its
                    // payload, so the view never acts on a room directly.
                    when (val clickAction = it.action) {
                        is RoomEvent.Join -> {
                            viewModel.joinRoom(clickAction.payload)
                        }

                        is RoomEvent.Waiting -> {
                            viewModel.reserve(clickAction.payload)
                        }

                        is RoomEvent.Joined -> {
                            viewModel.cancelReservation(clickAction.payload)
                        }

                        is RoomEvent.Start -> {
                            viewModel.onRoomStart(clickAction.payload)
                        }

                        is RoomEvent.Scheduled -> {
                            viewModel.openRoomEdit(clickAction.payload)
                        }
                    }
                }

                is GroupTalkRoomDetailViewModel.Action2.Reload -> {
                    // Tells whoever listens for this sheet's fragment result that the room
                    // changed.
                    sendUpdatedRoomEvent()
                }

                is GroupTalkRoomDetailViewModel.Action2.ShareInvitation -> {
                    shareRoom(it.content, it.roomId)
                }

                is GroupTalkRoomDetailViewModel.Action2.TicketNotification -> {
                    // Confirming in the helper's dialog calls back into onConfirmTicket on the
                    // view model.
                    ticketViewHelper.handleNotification(
                        notification = it.notification,
                        viewModel = viewModel,
                        fragmentManager = childFragmentManager,
                        onExchangeCompleted = { viewModel.onDetailsClick() },
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeState() {
        // Visibilities are applied for every state, Idle included, before the branch decides
        // whether to render content.
        viewModel.uiState.observe(viewLifecycleOwner) {
            getBinding().apply {
                loadingView.visibility = it.secondValue
                groupTalkRoomDetailView.visibility = it.firstValue

                when (it) {
                    is GroupTalkRoomDetailViewModel.UiState.Idle -> Unit

                    is GroupTalkRoomDetailViewModel.UiState.Loaded -> {
                        // Only the Ideal variant renders content; the view is rebuilt with fresh
                        // callbacks on every emission.
                        when (it) {
                            is GroupTalkRoomDetailViewModel.UiState.Loaded.Ideal -> {
                                groupTalkRoomDetailView.render(
                                    uiState = it.uiState,
                                    onClickAction = viewModel::onDetailsClick,
                                    onClickAttendee = { info, position ->
                                        logHalfModalTap(info, position)
                                    },
                                    onClickSubAction =
                                    when (it.uiState) {
                                        is RoomDetailState2.UpcomingRoomState.ScheduledRoomState -> {
                                            ::onDeleteButtonClicked
                                        }

                                        is RoomDetailState2.UpcomingRoomState.Waiting -> {
                                            ::openGroupTalkTopActivity
                                        }

                                        is RoomDetailState2.FinishedRoomState.Closed -> {
                                            ::openGroupTalkTopActivity
                                        }

                                        is RoomDetailState2.FinishedRoomState.Ongoing -> {
                                            ::openGroupTalkTopActivity
                                        }
                                    },
                                    onClickInvite = viewModel::openInvitation,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the tap first, with current time, list position, member id and the room id from
     * navigation arguments, then tells the view model which attendee was chosen.
     */
    private fun logHalfModalTap(info: RoomDetailState2.AttendeeInfo, position: Int) {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.GroupTalkHalfModal(
                timestamp = System.currentTimeMillis(),
                position = position,
                partnerId = info.id.value,
                talkId = navArgs.roomId.value,
            ),
        )
        viewModel.onInfoSelected(info)
    }

    private fun onDeleteButtonClicked() {
        // Only the positive button deletes; the cancel button has no listener and just closes the
        // alert.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.alert_group_talk_delete_title)
            .setMessage(R.string.alert_group_talk_delete_message)
            .setPositiveButton(R.string.alert_group_talk_delete_ok_button) { _, _ ->
                viewModel.deleteRoom()
            }.setNegativeButton(R.string.all_cancel, null)
            .show()
    }

    private fun openGroupTalkTopActivity() {
        // Dismisses before starting, the reverse of the join and return actions, which start
        // first.
        dismiss()
        startActivity(appRouter.buildHomeIntent(requireContext()))
    }

    private fun openInviteScreen() {
        chatLauncher.launch(appRouter.createGuidelineIntent(requireContext()))
    }

    private fun sendUpdatedRoomEvent() {
        // A listener registered under this same key receives updatedRoom set to true.
        setFragmentResult("GroupTalkRoomDetailBottomSheetDialog", bundleOf("updatedRoom" to true))
    }

    private fun shareRoom(content: String, roomId: GroupTalkRoom.ID) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, content)
        sendIntent.type = "text/plain"

        // Android sends this broadcast, carrying roomId, when the user picks a target in the
        // chooser.
        val receiver = Intent(context, GroupTalkSharedBroadcastReceiver::class.java)
        receiver.putExtra("roomId", roomId)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each share
        // replaces its roomId extra with the latest room.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            receiver,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val shareIntent =
            Intent.createChooser(sendIntent, null, pendingIntent.intentSender)
        startActivity(shareIntent)
    }

    private fun showAgeNotVerifiedDialog() {
        // showNow commits synchronously, so the sheet is in the child fragment manager as soon as
        // this returns.
        AgeNotVerifiedBottomSheetDialog.newInstance(AgeNotVerifiedBottomSheetDialog.Type.GroupTalk)
            .showNow(childFragmentManager, AgeNotVerifiedBottomSheetDialog::class.java.name)
    }

    private fun showReportDialog() {
        AgeVerifyingBottomSheetDialog.create()
            .showNow(childFragmentManager, AgeVerifyingBottomSheetDialog::class.java.name)
    }

    private fun showErrorDialog() {
        // Unlike the other child dialogs, this uses show, so its commit happens asynchronously.
        ConfirmErrorDialog.createWithMessage(getString(R.string.alert_partner_profile_network_error))
            .show(childFragmentManager, ConfirmErrorDialog::class.java.name)
    }

    private fun showPrivateModeDialog() {
        PrivateModeBottomSheetDialog.newInstance(PrivateModeBottomSheetDialog.Type.GroupTalk)
            .showNow(childFragmentManager, PrivateModeBottomSheetDialog::class.java.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding after super so the view hierarchy is not held past the view's life.
        binding = null
    }

    /**
     * Nothing to do when this callback fires; the sheet keeps its current state.
     */
    override fun onDismissed() = Unit

    /**
     * logInfo is not used; passing ticketLauncher means the purchase result comes back through the
     * launcher above.
     */
    override fun onAction(logInfo: DirectPurchaseLogInfo, action: DirectPurchaseBottomSheet.Action) {
        ticketViewHelper.handleAction(action, viewModel, requireActivity(), ticketLauncher)
    }

    override fun onCancel() {
        // The screen's result returns to inviteLauncher, which calls inviteMate only on RESULT_OK.
        inviteLauncher.launch(appRouter.createIntent(requireContext()))
    }

    override fun onConfirm() = Unit

    fun onClickEditRoom() {
        // On RESULT_OK roomLauncher triggers refreshRoom so the sheet shows the edited room.
        roomLauncher.launch(appRouter.createRoomIntent(requireContext()))
    }

    fun onClosed() = Unit

    companion object
}
