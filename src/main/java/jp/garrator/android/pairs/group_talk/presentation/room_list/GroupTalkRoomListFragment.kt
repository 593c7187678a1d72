/*
 * Runs the group talk room list screen (GroupTalkTopActivity's start destination). onCreateView
 * inflates the binding and wires the toolbar, room list callbacks and the minimized bar's compose
 * view, then collects the view model's UI, minimized and stock state. Its one-off events go to the
 * top screen's handler (observeGroupTalkActions: navigation, dialogs, activity launches), but for
 * the minimized bar's taps, which open the waiting or ongoing talk here. The binding exists only
 * between onCreateView and onDestroyView.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.java.value.PairsStoreSpecificUrlType
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.ui.view.PairsStoreItemStockContainerView
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.GroupTalkStockItem
import jp.garrator.android.pairs.group_talk.presentation.appointment_list.GroupTalkAppointmentListFragment
import jp.garrator.android.pairs.group_talk.presentation.appointment_list.GroupTalkAppointmentListFragmentArgs
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingActivity
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import jp.garrator.android.pairs.group_talk.value.GroupTalkTransition
import kotlinx.coroutines.Job
import jp.garrator.android.pairs.group_talk.minimized.presentation.GroupTalkMinimize
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.core.view.doOnAttach
import unnamed.AppRouter
import unnamed.BundleNavDirections
import unnamed.DirectPurchaseBottomSheet
import unnamed.FragmentGroupTalkRoomListBinding
import unnamed.GroupTalkCategorizedRoomListFragmentArgs
import unnamed.GroupTalkCreateRoomFragmentArgs
import unnamed.ReactionTimeUiStates
import unnamed.ResourceIds
import unnamed.StringResources2
import unnamed.R
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

class GroupTalkRoomListFragment : ScreenFragment(), DirectPurchaseBottomSheet.Listener {

    /**
     * Nullable backing field, assigned in onCreateView and cleared in onDestroyView so the
     * fragment holds no views after its view is gone; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentGroupTalkRoomListBinding? = null
    private val binding get() = _binding!!

    /**
     * These lateinit fields must be assigned before onCreateView, because the view model delegate
     * reads factory on its first access, which happens during view setup.
     */
    lateinit var factory: ViewModelFactory<GroupTalkRoomListViewModel>
    lateinit var appRouter: AppRouter
    lateinit var webViewUrlProvider: WebViewUrlProvider
    lateinit var ticketViewHelper: TicketActionHandler

    /**
     * Handle to the notification collection, kept so a second observeNotification call or
     * onDestroy can cancel it.
     */
    private var notificationJob: Job? = null
    /**
     * The viewModels delegate scopes the view model to the fragment, not its view, so state
     * survives view recreation and the factory is used only once.
     */
    internal val viewModel: GroupTalkRoomListViewModel by viewModels { factory }

    /**
     * Activity result launchers have to be registered while the fragment is being created, which
     * is why they are property initializers. This one hands the result to ticketViewHelper
     * together with the view model.
     */
    private val ticketResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        ticketViewHelper.handleActivityResult(result, viewModel, childFragmentManager)
    }

    /**
     * Called on each minimizedState emission. setContent replaces the composition with a bar for
     * the new state, and the strategy disposes it when the view tree's lifecycle is destroyed.
     */
    private fun setupMinimizedView(state: GroupTalkMinimizedState) {
        val composeView = binding.minimizedComposeView
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // The click handler passes back the same state instance the bar was drawn with; idle
            // shows no bar.
            if (state is GroupTalkMinimizedState.RoomState) {
                GroupTalkMinimize(state = state, onClick = { viewModel.onClickedGroupTalkMinimized(state) })
            }
        }
    }

    /**
     * Every list callback only forwards to the view model, so list behaviour lives there and the
     * view just reports user input.
     */
    private fun setupRoomList() {
        binding.roomList.onHelpIconClicked = {
            startActivity(
                appRouter.getWebViewActivityForUrl(
                    requireContext(),
                    getString(StringResources2.group_talk_help_title),
                    webViewUrlProvider.helpTop()
                )
            )
        }
        binding.roomList.onClickRoom = { id -> viewModel.onClickRoom(id) }
        binding.roomList.onSelectDate = { date -> viewModel.onSelectDate(date) }
        binding.roomList.onReloadScheduledRooms = { viewModel.reloadSelectedDate() }
        binding.roomList.onRefresh = RefreshAction(this)
    }

    /**
     * Renders one room-list state onto the binding (GroupTalkRoomListFragmentObserveState.kt's
     * piece): the refresh indicator always follows the state; the sections show a loaded list's
     * rooms (none while loading or after a failure, with the schedule's own loading or error row),
     * the filter actions open a room type's list. The list view builds its rows only while
     * attached, so a state that arrives before is drawn on attach.
     */
    private fun observeState(state: ReactionTimeUiStates) {
        val roomListState = state.roomListState
        val loaded = roomListState as? RoomListState.RoomListSuccessState
        val roomList = binding.roomList
        roomList.doOnAttach {
            roomList.setRefreshing(state.isRefreshing())
            roomList.updateRoomList(
                loaded?.ongoingTalks.orEmpty(),
                loaded?.waitingTalks.orEmpty(),
                roomListState.schedule,
                state.talkAppointmentCount.value,
                state.viewState,
                { viewModel.onCreateGroupTalkTapped() },
                OngoingFilterAction(this),
                WaitingFilterAction(this),
                ScheduledFilterAction(this),
            ) {
                viewModel.navigateToAppointments()
            }
        }
    }

    /**
     * Always reports a Notification launch source built from whether the room was recovered.
     */
    private fun startOngoingActivity(room: GroupTalkMinimizedState.RoomState) {
        startActivity(
            GroupTalkOngoingActivity.createIntent(
                requireContext(),
                room.roomId,
                GroupTalkLaunchSource.Notification(room.isRecovered)
            )
        )
    }

    private fun startWaitingActivity(room: GroupTalkMinimizedState.RoomState, isMeHost: Boolean) {
        startActivity(GroupTalkWaitingActivity.createIntent(requireContext(), room.roomId, isMeHost))
    }

    /**
     * Reads a one-shot transition from the arguments. Null or Nothing does nothing, and each other
     * kind navigates at once; for example ComingSoon maps to the Waiting type in
     * navigateToRoomList.
     */
    private fun handleTransition() {
        val transition = arguments?.getParcelable<GroupTalkTransition>("transition")
        when (transition) {
            GroupTalkTransition.Nothing, null -> Unit
            is GroupTalkTransition.CreateRoom -> findNavController().navigate(
                BundleNavDirections(
                    ResourceIds.action_transition_to_createRoom,
                    GroupTalkCreateRoomFragmentArgs(transition.navigationToast).toBundle()
                )
            )
            is GroupTalkTransition.Detail -> findNavController().navigate(
                BundleNavDirections(
                    ResourceIds.action_to_appointmentList,
                    GroupTalkAppointmentListFragmentArgs(
                        GroupTalkAppointmentListFragment.Transition.Detail(transition.id, transition.sharingCode)
                    ).toBundle()
                )
            )
            is GroupTalkTransition.AppointmentList ->
                findNavController().navigate(ResourceIds.action_to_appointmentList)
            is GroupTalkTransition.ComingSoon -> navigateToRoomList(GroupTalkRoom.Type.Waiting)
            is GroupTalkTransition.RoomScheduled -> navigateToRoomList(GroupTalkRoom.Type.Scheduled)
            is GroupTalkTransition.RoomOngoing -> navigateToRoomList(GroupTalkRoom.Type.Ongoing)
        }
        // The transition is consumed once so it is not replayed when the view is recreated
        arguments?.remove("transition")
    }

    /**
     * Ongoing and Waiting share one destination that takes the type as an argument, while
     * Scheduled has its own action. Any other type returns without navigating, so no navigate call
     * happens for it.
     */
    private fun navigateToRoomList(type: GroupTalkRoom.Type) {
        val directions = when (type) {
            GroupTalkRoom.Type.Ongoing, GroupTalkRoom.Type.Waiting ->
                BundleNavDirections(ResourceIds.action_to_roomList, GroupTalkCategorizedRoomListFragmentArgs(type).toBundle())
            GroupTalkRoom.Type.Scheduled ->
                BundleNavDirections(R.id.action_groupTalkTopFragment_to_groupTalkScheduledRoomListFragment, Bundle())
            else -> return
        }
        findNavController().navigate(directions)
    }

    /**
     * The result is keyed by the room detail dialog's class name. Scheduled rooms reload only when
     * updatedRoom is true, and a missing key reads as false.
     */
    private fun observeRoomDetailResult() {
        setFragmentResultListener("GroupTalkRoomDetailBottomSheetDialog") { _, result ->
            if (result.getBoolean("updatedRoom")) {
                viewModel.reloadSelectedDate()
            }
        }
    }

    /**
     * The view model's events go to the top screen's handler, which navigates, shows the dialogs
     * and launches the screens; the minimized bar's taps, which the handler leaves to its host,
     * open the waiting or ongoing talk here. Cancelling first keeps a repeat call from collecting
     * the flow twice. The new job lives in the view lifecycle scope, so it also stops when the view
     * is destroyed.
     */
    private fun observeNotification() {
        observeGroupTalkActions(viewModel, appRouter, ticketViewHelper)
        notificationJob?.cancel()
        notificationJob = viewModel.eventFlow
            .onEach { notification ->
                when (notification) {
                    is GroupTalkRoomListViewModel.RoomListEvent.ShowGroupTalkWaiting ->
                        startWaitingActivity(notification.state, notification.isMeHost)
                    is GroupTalkRoomListViewModel.RoomListEvent.ShowGroupTalkOngoing -> startOngoingActivity(notification.state)
                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * UI state is collected only while STARTED and the minimized bar only while RESUMED.
     * repeatOnLifecycle cancels collection below that state and restarts it on return, so each
     * resume rebuilds the bar from the latest state.
     */
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState -> observeState(uiState) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.getMinimizedState().collect { state -> setupMinimizedView(state) }
            }
        }
    }

    /**
     * Menu clicks return true only for the ticket and reaction items. The nested setup that
     * follows goes on only while each lookup succeeds: if the ticket action view, either stock
     * view or the reaction action view is missing, stock updates, the settings icon and the
     * navigation button are all left unwired.
     */
    private fun setupActionBar() {
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                ResourceIds.menu_ticket -> {
                    startActivity(
                        appRouter.getWebViewActivityWithPairsStore(
                            requireContext(),
                            PageViewLogSourceKey.GROUP_TALK,
                            PairsStoreSpecificUrlType.GROUP_TALK_TICKET
                        )
                    )
                    true
                }
                ResourceIds.menu_reaction -> {
                    startActivity(
                        appRouter.getWebViewActivityWithPairsStore(
                            requireContext(),
                            PageViewLogSourceKey.GROUP_TALK,
                            PairsStoreSpecificUrlType.REACTION
                        )
                    )
                    true
                }
                else -> false
            }
        }
        // Both stock counters share the same container id inside their own action views.
        val menu = binding.toolbar.menu
        val ticketItem = menu.findItem(ResourceIds.menu_ticket)
        if (ticketItem != null) {
            val ticketActionView = ticketItem.actionView
            if (ticketActionView != null) {
                val stockContainerId = ResourceIds.stock_container
                val ticketBalanceView: PairsStoreItemStockContainerView? = ticketActionView.findViewById(stockContainerId)
                if (ticketBalanceView != null) {
                    ticketBalanceView.setStockType(PairsStoreItemStockContainerView.Type.GroupTalkTicket)
                    ticketBalanceView.setOnClickListener {
                        startActivity(
                            appRouter.getWebViewActivityWithPairsStore(
                                requireContext(),
                                PageViewLogSourceKey.GROUP_TALK,
                                PairsStoreSpecificUrlType.GROUP_TALK_TICKET
                            )
                        )
                    }
                    // The reaction item's action view is read without a null check on the item, so
                    // the menu must contain that item.
                    val reactionActionView = menu.findItem(ResourceIds.menu_reaction).actionView
                    if (reactionActionView != null) {
                        val reactionTicketBalanceView: PairsStoreItemStockContainerView? =
                            reactionActionView.findViewById(stockContainerId)
                        if (reactionTicketBalanceView != null) {
                            // Unqualified, repeatOnLifecycle here follows the fragment's own
                            // lifecycle, while the coroutine itself is cancelled with the view
                            // lifecycle scope.
                            viewLifecycleOwner.lifecycleScope.launch {
                                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                    viewModel.uiState.collect { state ->
                                        val stock = state.actionBarUiState
                                        ticketBalanceView.setStockText(stock.getStockBalance(GroupTalkStockItem.TalkTicket)?.toString().orEmpty())
                                        reactionTicketBalanceView.setStockText(stock.getStockBalance(GroupTalkStockItem.ReactionTicket)?.toString().orEmpty())
                                    }
                                }
                            }
                            reactionTicketBalanceView.setStockType(PairsStoreItemStockContainerView.Type.GroupTalkReaction)
                            reactionTicketBalanceView.setOnClickListener {
                                // This path logs with the NOTHING source key, unlike the menu
                                // click, which uses GROUP_TALK.
                                startActivity(
                                    appRouter.getWebViewActivityWithPairsStore(
                                        requireContext(),
                                        PageViewLogSourceKey.NOTHING,
                                        PairsStoreSpecificUrlType.REACTION
                                    )
                                )
                            }
                            binding.toolbar.setNavigationOnClickListener {
                                // Finishes the activity when there is no previous destination to return to
                                if (!findNavController().popBackStack()) {
                                    requireActivity().finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * logInfo is unused. Passing ticketResultLauncher means any activity started for the action
     * reports back through ticketViewHelper.handleActivityResult.
     */
    override fun onAction(logInfo: DirectPurchaseLogInfo, action: DirectPurchaseBottomSheet.Action) {
        ticketViewHelper.handleAction(action, viewModel, requireActivity(), ticketResultLauncher)
    }

    /**
     * The order matters here. The binding must exist before any setup reads it, and the observers
     * are in place before handleTransition may navigate away.
     * The view model then receives the view lifecycle, not the fragment's.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentGroupTalkRoomListBinding.inflate(inflater)
        // A screen event with the current time is sent each time the view is created, so view
        // recreation logs it again.
        analyticsLogHandler.sendScreenEvent(EventParameter.ScreenEventParameter.GroupTalkTop(System.currentTimeMillis()))
        setupActionBar()
        setupRoomList()
        observeState()
        observeNotification()
        observeRoomDetailResult()
        handleTransition()
        viewModel.bindLifecycle(viewLifecycleOwner.lifecycle)
        val root: CoordinatorLayout = binding.root
        return root
    }

    /**
     * Clears the job reference so a later observeNotification call starts with nothing to cancel.
     */
    override fun onDestroy() {
        notificationJob?.cancel()
        notificationJob = null
        super.onDestroy()
    }

    /**
     * The binding is dropped before super.onDestroyView.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object
}
