/*
 * Shows a form for creating a group-talk room: the fragment draws whatever
 * GroupTalkCreateRoomViewModel emits and passes every tap, text edit and picker choice back to it.
 * onCreateView inflates the binding, then starts two collectors (continuous form state and
 * one-shot UI actions) and a LiveData observer on this navigation entry's saved state. It then
 * wires the listeners and shows any pending toast argument, and only after that calls
 * viewModel.onViewCreated. Both collectors run only while the view is at least STARTED. Every exit
 * path tries popBackStack first and finishes the host activity when there is nothing left to pop.
 */
package jp.garrator.android.pairs.group_talk.presentation.create

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoomEntranceRestrictionSettingContainer
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoomNavigationToast
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.ConfirmErrorDialog
import jp.garrator.android.pairs.group_talk.presentation.create.GroupTalkCreateRoomViewModel.ViewState
import jp.garrator.android.pairs.group_talk.presentation.create.GroupTalkCreateRoomViewModel.UiAction
import jp.garrator.android.pairs.group_talk.presentation.guideline.GroupTalkRoomGuidelineActivity
import jp.garrator.android.pairs.group_talk.presentation.waiting.GroupTalkWaitingActivity
import unnamed.CarouselStyles
import unnamed.GroupTalkCreateRoomBinding
import unnamed.GroupTalkRoomEntranceRestrictionSettingFragmentArgs
import unnamed.ProfileAction
import unnamed.ToastPresenter
import unnamed.PickerDialog
import unnamed.ResourceIds
import unnamed.StartActivityContract
import unnamed.StringIds
import unnamed.ViewModelFactory

/**
 * Extends ScreenFragment; onRetry forwards a retry to the view model. Implements
 * PickerDialog.Listener for the room rules dialog this fragment shows: its dismissal is the view model's.
 */
class GroupTalkCreateRoomFragment : ScreenFragment(), PickerDialog.Listener {
    companion object {}

    /**
     * Read lazily by the viewModels delegate, so it must be assigned no later than onCreateView;
     * setupToolbar reads viewModel.state synchronously there.
     */
    lateinit var factory: ViewModelFactory<GroupTalkCreateRoomViewModel>

    /**
     * Scoped to this fragment, so the same instance and its state outlive a recreated view and
     * binding.
     */
    private val viewModel: GroupTalkCreateRoomViewModel by viewModels { factory }

    /**
     * Replaced on every onCreateView; only touch it after the inflate call.
     */
    private lateinit var binding: GroupTalkCreateRoomBinding

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created. A cancelled or null result is ignored.
     */
    private val resultLauncher = registerForActivityResult(StartActivityContract()) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            viewModel.refreshGuideline()
        }
    }

    fun onRetry() {
        viewModel.onRetryGuidelineClicked()
    }

    override fun onPickerDialogDismissed() {
        viewModel.onGuidelineDismissed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the root is returned as the fragment's view.
        binding = GroupTalkCreateRoomBinding.inflate(inflater)

        observeState()
        observeAction()
        // Uses findNavController, so the fragment must already sit in a NavHost when the view is
        // created.
        observeEntranceRestrictionResult()

        setupToolbar()
        setupTitleInput()
        setupConfirmButton()
        setupSchedulingButton()
        setupClickListeners()

        // Runs on each view creation, but the argument is removed after the first display, so a
        // return from the back stack shows nothing.
        consumeToastArgument()

        // Called last, after every observer and listener is in place.
        viewModel.onCreate()

        return binding.root
    }

    private fun observeAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted action is handled once by this branch; collection pauses below
                // STARTED.
                viewModel.uiActions.collect { action ->
                    when (action) {
                        is UiAction.ShowCreateRule -> showPickerDialog()
                        is UiAction.GuidelineDone -> showKeyboard()
                        is UiAction.ClearInput -> hideKeyboard()
                        is UiAction.ShowGuideline -> resultLauncher.launch(GroupTalkRoomGuidelineActivity.createIntent(requireContext()))
                        is UiAction.PickStartDate -> {
                            // The chosen date goes back to the view model, which decides what to
                            // emit next.
                            binding.schedulePicker.showDatePicker(action.date) {
                                viewModel.onStartDateChanged(it)
                            }
                        }
                        is UiAction.PickStartTime -> {
                            // The time picker starts at action.dateTime and steps by
                            // action.minuteInterval minutes.
                            binding.schedulePicker.showTimePicker(
                                action.dateTime,
                                action.minuteInterval
                            ) { viewModel.onStartTimeChanged(it) }
                        }
                        is UiAction.StartTalkRoom -> {
                            // Opens the waiting screen for the new room with this user as host.
                            val intent =
                                GroupTalkWaitingActivity.createIntent(requireContext(), action.roomId, isMeHost = true)
                            startActivity(intent)
                            // popBackStack returns false when this form is the only entry, so the
                            // activity is finished instead and the form does not stay behind the
                            // waiting screen.
                            if (!findNavController().popBackStack()) {
                                requireActivity().finish()
                            }
                        }
                        is UiAction.ShowPastTimeWarning -> {
                            // Shows a single error dialog under a fixed tag on the child fragment
                            // manager.
                            ConfirmErrorDialog.createWithMessage(getString(StringIds.errorMessage))
                                .show(childFragmentManager, ConfirmErrorDialog::class.java.name)
                        }
                        is UiAction.ShowToast -> action.toast.show(requireContext())
                        is UiAction.CloseScreen -> {
                            if (!findNavController().popBackStack()) {
                                requireActivity().finish()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun hideKeyboard() {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the title field's window token; HIDE_NOT_ALWAYS leaves a keyboard that was forced
        // open still showing.
        inputMethodManager.hideSoftInputFromWindow(binding.titleInput.binding.inputEditText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun observeEntranceRestrictionResult() {
        // The current entry is this fragment's own entry, so a result stored under the key below
        // in its handle is delivered when this screen is observed again.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        savedStateHandle?.getLiveData<GroupTalkRoomEntranceRestrictionSettingContainer>("group_talk_room_entrance_restriction_settings")
            ?.observe(viewLifecycleOwner) { container ->
                viewModel.onDetailSettingChange(container!!)
            }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission rebinds all the views below, so the screen always matches the
                // latest state as a whole.
                viewModel.state.collect { state ->
                    binding.footer.footerView.visibility = if (state is ViewState.Loading) View.VISIBLE else View.GONE

                    // The callbacks are passed again on each bind, along with the schedule data.
                    binding.schedulePicker.bind(
                        schedulePickerState = state.schedulePickerState,
                        onStartNowChanged = { viewModel.onStartNowChanged(it) },
                        onDateButtonClicked = { viewModel.onStartDateClicked() },
                        onTimeButtonClicked = { viewModel.onStartTimeButtonClicked() }
                    )

                    // The capacity between its down (primary) and up (third) buttons; the toggle is the even gender split.
                    binding.characterCount.text = state.roomAttendeeCapacity.toString()
                    binding.ruleToggle.isChecked = state.isEvenGender
                    binding.thirdButton.isEnabled = state.isBelowMaxCapacity
                    binding.primaryButton.isEnabled = state.isAboveMinCapacity

                    // Looked up on each emission; if the menu item or its action view is missing,
                    // the safe calls make these lines do nothing.
                    val menuItem = binding.toolbar.menu.findItem(CarouselStyles.menuSubmit)
                    val actionButton = menuItem?.actionView?.findViewById<Button>(ResourceIds.actionButton)
                    actionButton?.text = getString(StringIds.submitLabel)
                    actionButton?.isEnabled = state.isSubmitEnabled
                }
            }
        }
    }

    private fun setupToolbar() {
        // Setup back button
        binding.toolbar.setNavigationOnClickListener {
            // Hides the keyboard before leaving so it does not stay open over the previous screen.
            hideKeyboard()
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        }

        // Handle hardware back button
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Registered with the view as lifecycle owner, so it is active only while the
            // view is started and is removed when the view is destroyed.
            hideKeyboard()
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        }

        // Setup menu action with custom view
        val menuItem = binding.toolbar.menu.findItem(CarouselStyles.menuSubmit)
        val actionButton = menuItem?.actionView?.findViewById<Button>(ResourceIds.actionButton)
        // The custom action view ignores menu item clicks, so the click listener goes on its
        // button.
        actionButton?.setOnClickListener { viewModel.refreshGuideline() }
        // Sets the starting enabled flag from the current state value before the state collector
        // first runs.
        actionButton?.isEnabled = viewModel.state.value.isSubmitEnabled
    }

    private fun setupTitleInput() {
        // Starts empty with a 20-character limit; the same 20 goes into the hint text and into
        // onRoomNameChanged.
        binding.titleInput.setup(
            "",
            StringIds.titleHint,
            20,
            getString(StringIds.titleMaxLengthFormat, 20),
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Trimmed before it is passed on, so "  Tea  " reaches the view model as "Tea"
                    // and a title of only spaces arrives empty.
                    val title = s.trim().toString()
                    viewModel.onRoomNameChanged(title, 20)
                }

                // Required by TextWatcher; only afterTextChanged does anything.
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            }
        )
    }

    private fun setupClickListeners() {
        binding.primaryButton.setOnClickListener {
            viewModel.onDecreaseCapacity()
        }

        binding.thirdButton.setOnClickListener {
            viewModel.onIncreaseCapacity()
        }

        binding.ruleToggle.setOnClickListener {
            viewModel.onEvenGenderChanged()
        }
    }

    private fun setupConfirmButton() {
        binding.submitButton.setOnClickListener {
            // The keyboard is hidden first so it does not cover whatever confirm leads to.
            hideKeyboard()
            viewModel.refreshGuideline()
        }
    }

    private fun setupSchedulingButton() {
        binding.scheduleButton.setOnClickListener {
            hideKeyboard()
            // Reads a snapshot of the state; only a Submittable state takes detailSettings, so in any
            // other state the tap does nothing.
            val currentState = viewModel.state.value
            if (currentState is ViewState.Submittable) {
                val args = GroupTalkRoomEntranceRestrictionSettingFragmentArgs(
                    detailSettings = currentState.detailSettings
                )
                // Passes the current settings as arguments; the chosen result comes back through
                // observeEntranceRestrictionResult.
                findNavController().navigate(
                    CarouselStyles.actionToEntranceRestriction,
                    args.toBundle()
                )
            }
        }
    }

    private fun consumeToastArgument() {
        // Optional argument; when it is absent, nothing is shown.
        val navigation: GroupTalkCreateRoomNavigationToast? =
            arguments?.getParcelable("toast")
        navigation?.let {
            // Shows the message resource carried by the argument.
            ToastPresenter.show(requireContext(), ProfileAction.OnlyTextByResIdAction(it.getMessageId()))
            /**
             * トースト表示済みのarguments.toastを削除しておく
             * これをせずに、BackStackに戻ってきた場合に再度toastを表示することを回避
             */
            arguments?.remove("toast")
        }
    }

    private fun showPickerDialog() {
        // Shown on the child fragment manager under its class name as tag, so it is tied to this
        // fragment.
        val pickerDialog = PickerDialog.newInstance()
        pickerDialog.show(childFragmentManager, PickerDialog::class.java.name)
    }

    // InputTextViewを取得し、フォーカスを当てる
    private fun showKeyboard() {
        val inputEditText = binding.titleInput.binding.inputEditText

        // Focus is requested first so the input method has a focused view to show the keyboard
        // for.
        inputEditText.requestFocus()

        // Viewが既にレイアウトされている場合は、キーボードを即座に表示
        if (inputEditText.isLaidOut && !inputEditText.isLayoutRequested) {
            val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Viewのレイアウト完了を待ってからキーボードを表示
            inputEditText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // 一度だけ実行されるようにリスナーを削除
                    v.removeOnLayoutChangeListener(this)

                    // キーボードを表示（vにはinputEditTextが渡される）
                    val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the captured field, which is the same view as v.
                    inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT)
                }
            })
        }
    }
}
