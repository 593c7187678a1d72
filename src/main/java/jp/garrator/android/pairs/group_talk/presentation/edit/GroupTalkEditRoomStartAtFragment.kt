/*
 * Shows the screen for picking a group talk room's start date and time, as a thin view over
 * GroupTalkEditRoomStartAtViewModel. When the view is created, it attaches a state observer that
 * renders the schedule picker, the loading view and the create button. It also starts a collector
 * for one-shot notifications that open pickers, show toasts, navigate, or pass ticket events to
 * TicketActionHandler. Picker and button callbacks are method references back into the view model,
 * so user input goes to the view model and comes back as new state or notifications. Ticket
 * actions from the direct-purchase bottom sheet, and activity results, also go through
 * TicketActionHandler with this view model.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.addCallback
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialogArgs
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketActionHandler
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.DirectPurchaseBottomSheet
import unnamed.GroupTalkEditRoomStartAtBinding
import unnamed.R
import unnamed.StartActivityContract
import unnamed.exhaustive

class GroupTalkEditRoomStartAtFragment : ScreenFragment(), DirectPurchaseBottomSheet.Listener {

    /**
     * Read only inside the lazy viewModel block, so it must be injected before viewModel is first
     * read in onCreateView.
     */
    @Inject
    lateinit var factory: GroupTalkEditRoomStartAtViewModel.Factory

    @Inject
    lateinit var ticketViewHelper: TicketActionHandler

    /**
     * Read lazily from the fragment arguments; only source is used, when the room detail dialog
     * arguments are built.
     */
    private val navArgs: EditFragmentArgs by navArgs()

    // Builds the view model through the injected factory, backed by this fragment's saved state.
    private val viewModel: GroupTalkEditRoomStartAtViewModel by lazy {
        // The fragment arguments are passed as default args, so the SavedStateHandle given to the
        // factory starts out holding them.
        val viewModelFactory =
            object : AbstractSavedStateViewModelFactory(this@GroupTalkEditRoomStartAtFragment, arguments) {

                override fun <VM : ViewModel> create(
                    key: String,
                    modelClass: Class<VM>,
                    handle: SavedStateHandle
                ): VM {
                    // key and modelClass are ignored, and the cast holds only because the provider
                    // below always asks for GroupTalkEditRoomStartAtViewModel.
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(handle) as VM
                }
            }

        ViewModelProvider(this@GroupTalkEditRoomStartAtFragment, viewModelFactory)[GroupTalkEditRoomStartAtViewModel::class.java]
    }

    private lateinit var binding: GroupTalkEditRoomStartAtBinding

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches the created state; the callback reads the lazy
     * viewModel only when a result arrives.
     */
    private val ticketResultLauncher = registerForActivityResult(StartActivityContract()) {
        ticketViewHelper.handleActivityResult(it, viewModel, childFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated first because the observers and listeners set up next all read binding.
        binding = GroupTalkEditRoomStartAtBinding.inflate(inflater)

        observeUiState()
        observeNotifications()
        setupListeners()

        viewModel.registerLifecycle(viewLifecycleOwner.lifecycle)
        // Runs on every view creation, after both observers are in place.
        viewModel.submitRoom()

        return binding.root
    }

    private fun observeUiState() {
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            renderUiState(it)
        }
    }

    private fun observeNotifications() {
        // Launched in the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with the next onCreateView.
        viewModel.notifications
            .onEach { event ->
                when (event) {
                    is GroupTalkEditRoomStartAtViewModel.Action.PickStartDate -> {
                        binding.schedulePicker.showDatePicker(
                            date = event.date,
                            onPicked = viewModel::onStartDateSelected
                        )
                    }

                    is GroupTalkEditRoomStartAtViewModel.Action.PickStartTime -> {
                        // The time picker steps by the minute interval carried in the event, and
                        // each change goes straight to onStartTimeChanged.
                        binding.schedulePicker.showTimePicker(
                            dateTime = event.dateTime,
                            minuteInterval = event.minuteInterval,
                            onPicked = viewModel::onStartTimeChanged
                        )
                    }

                    is GroupTalkEditRoomStartAtViewModel.Action.ShowToast -> {
                        // Posted to the main looper, so the toast shows on a later pass of the
                        // message loop; a fragment detached by then shows none.
                        Handler(Looper.getMainLooper()).post {
                            context?.let { event.toast.show(it) }
                        }.exhaustive
                    }

                    is GroupTalkEditRoomStartAtViewModel.Action.OpenTalk -> {
                        // Finishing the host activity right after starting the waiting screen
                        // means back from there does not return to this editor.
                        startActivity(GroupTalkWaitingActivity.createIntent(requireContext(), event.talkId, true))
                        requireActivity().finish()
                    }
                    is GroupTalkEditRoomStartAtViewModel.Action.TicketNotification -> {
                        // A completed purchase is reported through onPurchased, which is wired to
                        // the view model's onTicketsTapped.
                        ticketViewHelper.handleNotification(
                            notification = event.notification,
                            viewModel = viewModel,
                            fragmentManager = childFragmentManager,
                            onExchangeCompleted = viewModel::onTicketsTapped
                        )
                    }

                    is GroupTalkEditRoomStartAtViewModel.Action.BackToDetails -> {
                        val navController = findNavController()
                        navController.popBackStack()
                        // Opens the room detail dialog for event.talkId, passing on the source
                        // this screen was opened with.
                        navController.navigate(
                            R.id.action_groupTalkEditRoomStartAtFragment_to_groupTalkRoomDetailBottomSheetDialog,
                            GroupTalkRoomDetailBottomSheetDialogArgs(event.talkId, navArgs.source).toBundle()
                        )
                    }

                    is GroupTalkEditRoomStartAtViewModel.Action.Dismiss -> {
                        findNavController().popBackStack().exhaustive
                    }

                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun renderUiState(viewState: GroupTalkEditRoomStartAtViewModel.ViewState) {
        // Called for every LiveData value, so the picker is rebound with the current schedule and
        // callbacks each time.
        binding.loading.loadingView.visibility = viewState.loadingVisibility
        binding.schedulePicker.bind(
            schedulePickerState = viewState.schedulePickerState,
            onStartNowChanged = viewModel::onAllDayChanged,
            onDateButtonClicked = viewModel::onStartDateClicked,
            onTimeButtonClicked = viewModel::onStartTimeButtonClicked
        )

        val submitEnabled = viewState.isSubmitEnabled

        // Each step is a safe call, so a missing menu item, action view or button leaves the
        // enabled state untouched instead of failing.
        binding.toolbar.menu
            ?.findItem(R.id.create_room_item)
            ?.actionView
            ?.findViewById<Button>(R.id.create_room_button)
            ?.isEnabled = submitEnabled
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // Bound to the view lifecycle, so the callback takes back presses only while the view is
        // at least started, and it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        val createRoomButton = binding.toolbar.menu
            .findItem(R.id.create_room_item)
            ?.actionView
            ?.findViewById<Button>(R.id.create_room_button)
        createRoomButton?.setOnClickListener {
            viewModel.clearError()
        }
        // Sets the starting enabled state; with no state value yet the button starts disabled, and
        // renderUiState keeps it in sync afterwards.
        createRoomButton?.isEnabled = viewModel.stateLiveData.value?.isSubmitEnabled ?: false
    }

    override fun onAction(logInfo: DirectPurchaseLogInfo, action: DirectPurchaseBottomSheet.Action) {
        // Passes ticketResultLauncher, whose results go to handleActivityResult with the same view
        // model and child fragment manager.
        ticketViewHelper.handleAction(
            action = action,
            viewModel = viewModel,
            activity = requireActivity(),
            directPurchaseViaPairsStore = ticketResultLauncher
        )
    }
}
