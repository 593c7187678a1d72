/*
 * Runs the group talk room list screen. onCreateView inflates the binding and wires the toolbar,
 * room list callbacks, tooltip balloon and compose views, then collects the view model's UI,
 * minimized and stock state plus its one-off notifications. Each notification becomes a
 * navigation, a dialog or an activity launch, and activity results and dialog listener callbacks
 * flow back into the view model. The binding and balloon exist only between onCreateView and
 * onDestroyView, and the balloon must be built before the guide view can show it.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.Balloon
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoomNavigationToast
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.java.value.PairsStoreSpecificUrlType
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.ui.dialog.AgeNotVerifiedBottomSheetDialog
import jp.garrator.android.pairs.core.main.ui.dialog.PrivateModeBottomSheetDialog
import jp.garrator.android.pairs.core.main.ui.view.PairsStoreItemStockContainerView
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState
import jp.garrator.android.pairs.group_talk.presentation.appointment_list.GroupTalkAppointmentListFragment
import jp.garrator.android.pairs.group_talk.presentation.appointment_list.GroupTalkAppointmentListFragmentArgs
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingActivity
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialogArgs
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import jp.garrator.android.pairs.group_talk.value.GroupTalkTransition
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AppRouter
import unnamed.BundleNavDirections
import unnamed.DirectPurchaseDialog
import unnamed.FragmentGroupTalkRoomListBinding
import unnamed.GroupTalkAlertBottomSheetDialog
import unnamed.GroupTalkCreateRoomArgs
import unnamed.GroupTalkRoomTypeListArgs
import unnamed.ResourceIds
import unnamed.StringResources
import unnamed.TooltipBalloonFactory
import unnamed.TooltipResources
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider

class GroupTalkRoomListFragment : ScreenFragment(), DirectPurchaseDialog.Listener,
    AgeNotVerifiedBottomSheetDialog.Listener, GroupTalkAlertBottomSheetDialog.Listener,
    PrivateModeBottomSheetDialog.Listener {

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
     * Rebuilt by setupBalloon on every view creation and released in onDestroyView, so it is
     * non-null only while a view exists.
     */
    private var balloon: Balloon? = null

    /**
     * The viewModels delegate scopes the view model to the fragment, not its view, so state
     * survives view recreation and the factory is used only once.
     */
    private val viewModel: GroupTalkRoomListViewModel by viewModels { factory }

    /**
     * Activity result launchers have to be registered while the fragment is being created, which
     * is why they are property initializers. This one hands the result to ticketViewHelper
     * together with the view model.
     */
    private val ticketResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        ticketViewHelper.handleActivityResult(result, viewModel, childFragmentManager)
    }

    /**
     * Only RESULT_OK reaches the view model. A cancelled or null result is ignored because the
     * safe call makes the comparison false.
     */
    private val paymentResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            viewModel.onPaymentCompleted()
        }
    }

    private val purchaseResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            viewModel.onPurchaseCompleted()
        }
    }

    private val checkoutResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            viewModel.onCheckoutCompleted()
        }
    }

    /**
     * Throws if called before setupBalloon runs or after onDestroyView has cleared the field.
     */
    private fun requireBalloon(): Balloon = balloon!!

    /**
     * Called on each minimizedState emission. setContent replaces the composition with a bar for
     * the new state, and the strategy disposes it when the view tree's lifecycle is destroyed.
     */
    private fun setupMinimizedView(state: GroupTalkMinimizedState) {
        val composeView = binding.minimizedComposeView
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // The click handler passes back the same state instance the bar was drawn with.
            GroupTalkMinimizedBar(state = state, onClick = { viewModel.onClickMinimizedBar(state) })
        }
    }

    /**
     * Every list callback only forwards to the view model, so list behaviour lives there and the
     * view just reports user input.
     */
    private fun setupRoomList() {
        binding.roomList.setOnHelpIconClicked {
            startActivity(
                appRouter.createWebViewIntent(
                    requireContext(),
                    getString(StringResources.group_talk_help_title),
                    webViewUrlProvider.groupTalkHelpUrl()
                )
            )
        }
        binding.roomList.setOnClickRoom { id -> viewModel.onClickRoom(id) }
        binding.roomList.setOnSelectDate { date -> viewModel.onSelectDate(date) }
        binding.roomList.setOnReloadScheduledRooms { viewModel.reloadScheduledRooms() }
        binding.roomList.setOnRefresh { viewModel.refresh(true) }
    }

    /**
     * The balloon is bound to the fragment as lifecycle owner, with its arrow fixed at the top,
     * and a click on it runs onBalloonClicked.
     */
    private fun setupBalloon() {
        val context = requireContext()
        balloon = TooltipBalloonFactory(context).createBuilder()
            .p1(TooltipResources.create_room_tooltip)
            .B1(StringResources.create_room_guide)
            .setLifecycleOwner(this)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
            .r1 { _ -> onBalloonClicked() }
            // Touches outside the balloon are ignored so it stays visible
            .setOnBalloonOutsideTouchListener { _, _ -> }
            .build()
    }

    /**
     * showNow commits the dialog synchronously, using the class name as the fragment tag.
     */
    private fun showAgeNotVerifiedDialog() {
        AgeNotVerifiedBottomSheetDialog.newInstance(AgeNotVerifiedBottomSheetDialog.Type.GroupTalk)
            .showNow(childFragmentManager, AgeNotVerifiedBottomSheetDialog::class.java.name)
    }

    private fun showAlertDialog() {
        GroupTalkAlertBottomSheetDialog.newInstance()
            .showNow(childFragmentManager, GroupTalkAlertBottomSheetDialog::class.java.name)
    }

    private fun showPrivateModeDialog() {
        PrivateModeBottomSheetDialog.newInstance(PrivateModeBottomSheetDialog.Type.GroupTalk)
            .showNow(childFragmentManager, PrivateModeBottomSheetDialog::class.java.name)
    }

    /**
     * Always reports a Notification launch source built from the room's post id.
     */
    private fun startOngoingActivity(room: GroupTalkMinimizedState.Joined) {
        startActivity(
            GroupTalkOngoingActivity.createIntent(
                requireContext(),
                room.roomId,
                GroupTalkLaunchSource.Notification(room.groupTalkPostId)
            )
        )
    }

    private fun startWaitingActivity(room: GroupTalkMinimizedState.Joined, fromNotification: Boolean) {
        startActivity(GroupTalkWaitingActivity.createIntent(requireContext(), room.roomId, fromNotification))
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
                    GroupTalkCreateRoomArgs(transition.toast).toBundle()
                )
            )
            is GroupTalkTransition.Detail -> findNavController().navigate(
                BundleNavDirections(
                    ResourceIds.action_to_appointmentList,
                    GroupTalkAppointmentListFragmentArgs(
                        GroupTalkAppointmentListFragment.Transition.Detail(transition.groupTalkId, transition.ticketType)
                    ).toBundle()
                )
            )
            is GroupTalkTransition.AppointmentList ->
                findNavController().navigate(GroupTalkRoomListFragmentDirections.actionToAppointmentList())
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
                BundleNavDirections(ResourceIds.action_to_roomList, GroupTalkRoomTypeListArgs(type).toBundle())
            GroupTalkRoom.Type.Scheduled -> GroupTalkRoomListFragmentDirections.actionToScheduledRoomList()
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
                viewModel.reloadScheduledRooms()
            }
        }
    }

    /**
     * Cancelling first keeps a repeat call from collecting the flow twice. The new job lives in
     * the view lifecycle scope, so it also stops when the view is destroyed.
     */
    private fun observeNotification() {
        notificationJob?.cancel()
        notificationJob = viewModel.notification
            .onEach { notification ->
                when (notification) {
                    is GroupTalkRoomListViewModel.Notification.NavigateToCreateRoom ->
                        findNavController().navigate(ResourceIds.action_to_createRoom)
                    is GroupTalkRoomListViewModel.Notification.NavigateToRoomDetail -> findNavController().navigate(
                        BundleNavDirections(
                            ResourceIds.action_to_roomDetail,
                            GroupTalkRoomDetailBottomSheetDialogArgs(
                                notification.roomId,
                                GroupTalkDetailTransitionSource.Top
                            ).toBundle()
                        )
                    )
                    // These object notifications map one-to-one onto the dialog and checkout
                    // helpers below.
                    GroupTalkRoomListViewModel.Notification.ShowAgeNotVerifiedDialog -> showAgeNotVerifiedDialog()
                    GroupTalkRoomListViewModel.Notification.ShowAlertDialog -> showAlertDialog()
                    GroupTalkRoomListViewModel.Notification.LaunchCheckout -> launchCheckout()
                    GroupTalkRoomListViewModel.Notification.ShowPrivateModeDialog -> showPrivateModeDialog()
                    is GroupTalkRoomListViewModel.Notification.ShowTicketDialog -> ticketViewHelper.show(
                        notification.ticketEvent,
                        viewModel,
                        childFragmentManager,
                        {
                            // Runs only if the ticket helper invokes it, opening room creation
                            // with the points-exchange toast.
                            findNavController().navigate(
                                BundleNavDirections(
                                    ResourceIds.action_to_createRoom,
                                    GroupTalkCreateRoomArgs(GroupTalkCreateRoomNavigationToast.ExchangePointsCompleted).toBundle()
                                )
                            )
                        }
                    )
                    is GroupTalkRoomListViewModel.Notification.ShowMessage -> {
                        // The message is shown on a later main-thread message, not inside the
                        // collector. requireContext is evaluated when the posted block runs, so
                        // the fragment must still be attached then.
                        Handler(Looper.getMainLooper()).post {
                            notification.message.show(requireContext())
                        }
                    }
                    is GroupTalkRoomListViewModel.Notification.StartWaiting ->
                        startWaitingActivity(notification.room, notification.fromNotification)
                    is GroupTalkRoomListViewModel.Notification.StartOngoing -> startOngoingActivity(notification.room)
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
                viewModel.uiState.collect { uiState -> binding.roomList.setUiState(uiState) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.minimizedState.collect { state -> setupMinimizedView(state) }
            }
        }
    }

    /**
     * The checkout result returns through checkoutResultLauncher, which notifies the view model
     * only on RESULT_OK.
     */
    private fun launchCheckout() {
        checkoutResultLauncher.launch(appRouter.createCheckoutIntent(requireContext()))
    }

    /**
     * The view model is told about the click before the guide destination is opened.
     */
    private fun onBalloonClicked() {
        viewModel.onClickBalloon()
        findNavController().navigate(GroupTalkRoomListFragmentDirections.actionToGuide())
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
                        appRouter.createPairsStoreIntent(
                            requireContext(),
                            PageViewLogSourceKey.GROUP_TALK,
                            PairsStoreSpecificUrlType.GROUP_TALK_TICKET
                        )
                    )
                    true
                }
                ResourceIds.menu_reaction -> {
                    startActivity(
                        appRouter.createPairsStoreIntent(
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
                            appRouter.createPairsStoreIntent(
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
                                    viewModel.stockState.collect { stock ->
                                        ticketBalanceView.setStock(stock.groupTalkTicket)
                                        reactionTicketBalanceView.setStock(stock.reaction)
                                        // Each stock emission also shows or hides the whole
                                        // reaction item according to isReactionAvailable.
                                        menu.findItem(ResourceIds.menu_reaction).isVisible = stock.isReactionAvailable
                                    }
                                }
                            }
                            reactionTicketBalanceView.setStockType(PairsStoreItemStockContainerView.Type.GroupTalkReaction)
                            reactionTicketBalanceView.setOnClickListener {
                                // This path logs with the NOTHING source key, unlike the menu
                                // click, which uses GROUP_TALK.
                                startActivity(
                                    appRouter.createPairsStoreIntent(
                                        requireContext(),
                                        PageViewLogSourceKey.NOTHING,
                                        PairsStoreSpecificUrlType.REACTION
                                    )
                                )
                            }
                            val iconItem = menu.findItem(ResourceIds.menu_icon)
                            if (iconItem != null) {
                                val iconActionView = iconItem.actionView
                                if (iconActionView != null) {
                                    val iconView: ImageView? = iconActionView.findViewById(ResourceIds.menu_icon_image)
                                    iconView?.setOnClickListener {
                                        findNavController().navigate(GroupTalkRoomListFragmentDirections.actionToSetting())
                                    }
                                }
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
     * The balloon is looked up only when the floating content asks to show it, anchored above this
     * compose view. That is why setupBalloon has to run first.
     */
    private fun setupGuideView() {
        val composeView = binding.guideComposeView
        composeView.setContent {
            GroupTalkRoomListFloatingContent(onShowBalloon = { requireBalloon().showAlignTop(composeView) })
        }
    }

    /**
     * Starts the purchase flow; purchaseResultLauncher passes a RESULT_OK result on to the view
     * model.
     */
    override fun onCancel2() {
        purchaseResultLauncher.launch(appRouter.createPurchaseIntent(requireContext()))
    }

    /**
     * This screen takes no action on confirm, close or dismiss callbacks from its dialogs.
     */
    override fun onConfirm2() {
    }

    override fun onClosed() {
    }

    /**
     * logInfo is unused. Passing ticketResultLauncher means any activity started for the action
     * reports back through ticketViewHelper.handleActivityResult.
     */
    override fun onAction(logInfo: DirectPurchaseLogInfo, action: DirectPurchaseDialog.Action) {
        ticketViewHelper.handleDirectPurchaseAction(action, viewModel, requireActivity(), ticketResultLauncher)
    }

    override fun onDismissed() {
    }

    /**
     * The order matters here. The binding must exist before any setup reads it, the balloon before
     * the guide view, and the observers are in place before handleTransition may navigate away.
     * The view model then receives the view lifecycle, not the fragment's.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentGroupTalkRoomListBinding.inflate(inflater)
        // A screen event with the current time is sent each time the view is created, so view
        // recreation logs it again.
        trackingHelper.sendScreenEvent(EventParameter.ScreenEventParameter.GroupTalkTop(System.currentTimeMillis()))
        setupBalloon()
        setupGuideView()
        setupActionBar()
        setupRoomList()
        observeState()
        observeNotification()
        observeRoomDetailResult()
        handleTransition()
        viewModel.observeLifecycle(viewLifecycleOwner.lifecycle)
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
     * The binding is dropped before super.onDestroyView. The balloon is then released and nulled,
     * which requires setupBalloon to have run for this view.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
        requireBalloon().dismiss()
        balloon = null
    }

    /**
     * Starts the payment flow; paymentResultLauncher notifies the view model only on RESULT_OK.
     */
    override fun onClickPayment() {
        paymentResultLauncher.launch(appRouter.createPaymentIntent(requireContext()))
    }

    companion object
}
