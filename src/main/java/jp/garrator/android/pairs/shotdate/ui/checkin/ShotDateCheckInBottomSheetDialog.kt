/*
 * Hosts a check-in bottom sheet whose Compose screen reads state from a view model and forwards
 * every user action to it. The view model answers through a stream of navigation events, which the
 * fragment turns into navigation actions, dismissal or the launch of a permission activity. Two
 * results flow back into the view model: the ticket consumption dialog's fragment result can start
 * the check-in, and the permission activity's return opens the ticket confirmation. The view model is
 * shared through the navigation graph's back stack entry, so other screens in that graph see the
 * same instance.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.shotdate.R
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionType
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionUi
import kotlinx.coroutines.launch
import android.widget.Toast
import unnamed.AlreadyInGroupTalk
import unnamed.CallUnavailable
import unnamed.CheckInFailed
import unnamed.CloseScreen
import unnamed.GotoVoiceChat
import unnamed.OpenPermission
import unnamed.OpenTicketConsumption
import unnamed.OverTimeError
import unnamed.PairsTheme
import unnamed.TooMuchWaitingError
import unnamed.defaultThemeConfig
import unnamed.expandBottomSheet
import unnamed.setBackPressCallback
import unnamed.setCancelable

class ShotDateCheckInBottomSheetDialog : BottomSheetScreenFragment() {
    /**
     * Scoped to the graph's back stack entry rather than this fragment, so the instance outlives
     * this sheet while the graph stays on the back stack. Being lazy, it is first built on first
     * access, which must come after injection has set factory.
     */
    private val viewModel: ShotDateCheckInViewModel by viewModels(
        ownerProducer = { backStackEntry },
        factoryProducer = {
            object : AbstractSavedStateViewModelFactory(backStackEntry, arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T {
                    // Ignores key and modelClass and always builds ShotDateCheckInViewModel from
                    // the injected factory with the graph entry's SavedStateHandle, so the
                    // unchecked cast only holds for that type.
                    return factory.create(handle) as T
                }
            }
        },
    )

    /**
     * Lazy because findNavController needs the fragment attached to a navigation host, which is
     * not the case at construction time.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.shot_date_navigation) }

    @Inject
    lateinit var factory: ShotDateCheckInViewModel.Factory

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created. The result code and data are ignored, so the view model is notified
     * however the permission screen ends.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.openConfirmCheckIn()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ticket consumption dialog reports back under this key. getBoolean returns false when
        // the response key is missing, so check-in starts only on an explicit true.
        setFragmentResultListener(
            "ShotDateTicketConsumptionDialogRequestKey"
        ) { requestKey: String, result: Bundle ->
            if (requestKey == "ShotDateTicketConsumptionDialogRequestKey") {
                val shouldProceed =
                    result.getBoolean("ShotDateTicketConsumptionDialogResponseKeyProceedToStart")
                if (shouldProceed) {
                    viewModel.checkIn()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, which ends before
            // the fragment itself when the view is torn down.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme(defaultThemeConfig()) {
                    val uiState by viewModel.getState().collectAsState()
                    ShotDateCheckInScreen(
                        uiState = uiState,
                        onClickSubmit = { viewModel.onSubmitted() },
                        onClickCancelWaiting = { viewModel.cancelWaiting() },
                        onClickCancel = { viewModel.readCanceled() },
                        onClickRetry = { viewModel.reload() },
                        trackReadyScreenLog = { analyticsLogHandler.track(EventParameter.ScreenEventParameter.ShotDateThemeListCheckIn(System.currentTimeMillis())) },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering on the view lifecycle, not the fragment lifecycle, means the view model's
        // observer callbacks follow the view being created and destroyed.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        expandBottomSheet()
        // Back is consumed (does nothing) while the view model is loading.
        setBackPressCallback {
            viewModel.isLoading()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled when the
            // view stops and restarted when it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The sheet cannot be dismissed while loading
                viewModel.getState().collect { value ->
                    setCancelable(value.isLoading.not())
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The when covers every event of the view model. Most map to an action of
                // CheckInActions; CloseScreen dismisses the sheet directly, and the messages that
                // have no screen of their own are toasts.
                viewModel.getEvents().collect { value ->
                    when (value) {
                        CloseScreen -> dismiss()
                        is OverTimeError -> toast(value.message)
                        is GotoVoiceChat -> findNavController().navigate(CheckInActions.voiceChat(boxId = value.boxId))
                        is OpenTicketConsumption -> findNavController().navigate(CheckInActions.ticketConsumption(value.freeCheckIn, value.ticketCount))
                        AlreadyInGroupTalk -> findNavController().navigate(R.id.shotDateCheckInBlockedDialog)
                        CallUnavailable, CheckInFailed -> toast(getString(R.string.something_went_wrong_message))
                        // The permission flow runs in a separate activity, and its outcome returns
                        // through permissionLauncher.
                        OpenPermission -> startPermissionCheck()
                        is TooMuchWaitingError -> findNavController().navigate(CheckInActions.tooMuchWaiting(value.message))
                    }
                }
            }
        }
    }

    /**
     * Builds the permission activity's intent with the voice chat image and texts, requesting both
     * record audio and Bluetooth permissions in one pass.
     */
    private fun startPermissionCheck() {
        val intent = VideoCallPermissionActivity.createIntent(
            requireContext(),
            VideoCallPermissionUi(
                R.drawable.img_shot_date_permission_voice_chat,
                R.string.shot_date_permission_voice_chat_title,
                R.string.shot_date_permission_voice_chat_description,
                R.string.shot_date_permission_voice_chat_privacy_policy,
            ),
            listOf(
                VideoCallPermissionType.RecordAudio,
                VideoCallPermissionType.Bluetooth
            )
        )
        permissionLauncher.launch(intent)
    }

    private fun toast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
}
