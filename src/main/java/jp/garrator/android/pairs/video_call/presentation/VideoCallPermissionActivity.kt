/*
 * Shows a screen that asks for up to four video call permissions, one button each, and returns
 * RESULT_OK when the view model reports success. The intent extras from createIntent seed the
 * SavedStateHandle that SavedStateFactory passes to the injected factory, so the view model starts
 * from those values. Each button starts its own permission launcher, and the launcher's result
 * goes back to a setter on the view model. The activity then redraws from the state flow and
 * reacts to one-off effects: a denial snackbar, or finishing.
 */
package jp.garrator.android.pairs.video_call.presentation

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionViewModel.Effect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.BaseViewModel
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import androidx.savedstate.SavedStateRegistryOwner as SavedStateRegistryHolder
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.VideoCallPermissionBinding
import androidx.lifecycle.lifecycleScope
import androidx.activity.enableEdgeToEdge as setDefaultSystemBarStyle

class VideoCallPermissionActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: VideoCallPermissionViewModel.VideoCallPermissionViewModelFactory

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    /**
     * Lazy so the injected factory and the intent are read only on first access, which comes after
     * super.onCreate. ViewModelProvider returns the stored instance across configuration changes
     * and calls SavedStateFactory only when none exists yet.
     */
    private val viewModel: VideoCallPermissionViewModel by lazy {
        ViewModelProvider(
            this,
            SavedStateFactory(this, intent.extras, this)
        )[VideoCallPermissionViewModel::class.java]
    }

    private val binding: VideoCallPermissionBinding by lazy {
        VideoCallPermissionBinding.inflate(layoutInflater)
    }

    /**
     * Launchers are registered here because registerForActivityResult must run before the activity
     * is started. Both collectors are launched before initialize() so they are already attached
     * when the view model starts producing state and effects.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setDefaultSystemBarStyle()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupPermissionLaunchers()
        observeState()
        observeNotification()
        viewModel.refreshPermissions()
    }

    private fun observeNotification() {
        viewModel
            .notifications
            .onEach { effect ->
                when (effect) {
                    is Effect.Dismiss -> showPermissionSnackbar()

                    is Effect.FinishWithResult -> {
                        // Only a successful finish sets RESULT_OK; otherwise the caller receives
                        // the default RESULT_CANCELED.
                        if (effect.areRequiredPermissionsGranted) {
                            setResult(Activity.RESULT_OK)
                        }
                        finish()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun observeState() {
        viewModel
            .state
            .onEach { state ->
                with(binding) {
                    icon.setImageResource(state.ui.icon)
                    title.setText(state.ui.title)
                    description.setText(state.ui.description)

                    // Only permissions in the required list are updated, so rows for other types
                    // keep the visibility and text the layout declares. A row's check icon is the
                    // inverse of its button: with isButtonEnabled false, the button is disabled
                    // and the icon is VISIBLE; with true, the button is enabled and the icon is
                    // GONE.
                    state.requiredPermissions.forEach { permission ->
                        when (permission) {
                            // Only this row takes its label text from the ui passed in
                            // createIntent; the labels of the other rows are not set here.
                            VideoCallPermissionType.ReadPhoneState -> {
                                readPhoneStateLabel.visibility = state.visibilityOf(permission)
                                readPhoneStateLabel.setText(state.ui.readPhoneStateLabel)
                                readPhoneStateButton.visibility = state.visibilityOf(permission)
                                readPhoneStateButton.isEnabled =
                                    state.readPhoneState.isButtonEnabled
                                readPhoneStateButtonCheckIcon.visibility =
                                    if (state.readPhoneState.isButtonEnabled) GONE else VISIBLE
                                readPhoneStateButton.setText(state.readPhoneState.buttonLabel)
                            }

                            VideoCallPermissionType.Camera -> {
                                cameraLabel.visibility = state.visibilityOf(permission)
                                cameraButton.visibility = state.visibilityOf(permission)
                                cameraButton.isEnabled =
                                    state.camera.isButtonEnabled
                                cameraButtonCheckIcon.visibility =
                                    if (state.camera.isButtonEnabled) GONE else VISIBLE
                                cameraButton.setText(state.camera.buttonLabel)
                            }

                            VideoCallPermissionType.RecordAudio -> {
                                recordAudioLabel.visibility = state.visibilityOf(permission)
                                recordAudioButton.visibility = state.visibilityOf(permission)
                                recordAudioButton.isEnabled =
                                    state.recordAudio.isButtonEnabled
                                recordAudioButtonCheckIcon.visibility =
                                    if (state.recordAudio.isButtonEnabled) GONE else VISIBLE
                                recordAudioButton.setText(state.recordAudio.buttonLabel)
                            }

                            // The Bluetooth row also shows or hides its divider with the same
                            // visibility as its label and button.
                            VideoCallPermissionType.Bluetooth -> {
                                bluetoothLabel.visibility = state.visibilityOf(permission)
                                bluetoothDivider.visibility = state.visibilityOf(permission)
                                bluetoothButton.visibility = state.visibilityOf(permission)
                                bluetoothButton.isEnabled =
                                    state.bluetooth.isButtonEnabled
                                bluetoothButtonCheckIcon.visibility =
                                    if (state.bluetooth.isButtonEnabled) GONE else VISIBLE
                                bluetoothButton.setText(state.bluetooth.buttonLabel)
                            }
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Each permission gets its own launcher so that each result callback knows which view model
     * setter to call. The launchers are local values, kept alive only by the click listeners below
     * that capture them.
     */
    private fun setupPermissionLaunchers() {
        val readPhoneStatePermissionLauncher =
            registerForActivityResult(RequestPermissionContract()) { isGranted ->
                viewModel.onReadPhoneStateResult(isGranted)
            }

        val cameraPermissionLauncher =
            registerForActivityResult(RequestPermissionContract()) { isGranted ->
                viewModel.onCameraResult(isGranted)
            }

        val recordAudioPermissionLauncher =
            registerForActivityResult(RequestPermissionContract()) { isGranted ->
                viewModel.onRecordAudioResult(isGranted)
            }

        val bluetoothPermissionLauncher =
            registerForActivityResult(RequestPermissionContract()) { isGranted ->
                viewModel.onBluetoothResult(isGranted)
            }

        with(binding) {
            readPhoneStateButton.setOnClickListener {
                readPhoneStatePermissionLauncher.launch(permission.READ_PHONE_STATE)
            }
            cameraButton.setOnClickListener {
                cameraPermissionLauncher.launch(permission.CAMERA)
            }
            recordAudioButton.setOnClickListener {
                recordAudioPermissionLauncher.launch(permission.RECORD_AUDIO)
            }
            bluetoothButton.setOnClickListener {
                // BLUETOOTH_CONNECT is a runtime permission only from Android 12 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    bluetoothPermissionLauncher.launch(permission.BLUETOOTH_CONNECT)
                } else {
                    // Below Android 12 there is nothing to request, so tapping the button reports
                    // the permission as granted straight away without showing a dialog.
                    viewModel.onBluetoothResult(true)
                }
            }
        }
    }

    /**
     * Shown for Effect.Dismiss, which the view model posts when a permission is denied. Its action
     * starts whatever intent appRouter.buildDefaultIntent builds for this activity.
     */
    private fun showPermissionSnackbar() {
        Snackbar.make(
            /* view = */ binding.root,
            /* resId = */ StringResources2.permissionDeniedMessage,
            /* duration = */ Snackbar.LENGTH_SHORT
        )
            .setAction(StringResources2.openSettingsLabel) {
                startActivity(
                    appRouter.buildDefaultIntent(this)
                )
            }
            .show()
    }

    /**
     * Bridges the injected VideoCallPermissionViewModel.Factory, which takes only a
     * SavedStateHandle, to ViewModelProvider. defaultArgs is the activity's intent extras, so the
     * handle starts out holding the values put by createIntent. The activity's lateinit
     * viewModelFactory is read only inside create, so it must be set before the view model is
     * first requested.
     */
    private class SavedStateFactory(
        owner: SavedStateRegistryHolder,
        defaultArgs: Bundle?,
        private val activity: VideoCallPermissionActivity
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : BaseViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            @Suppress("UNCHECKED_CAST")
            return activity.viewModelFactory.create(handle) as T
        }
    }

    companion object {
        /**
         * Builds the intent this screen reads, with the ui under "extraPermissionText" and the
         * permission list under "extraRequiredPermission". The list is copied into an ArrayList
         * because putParcelableArrayListExtra accepts only that type.
         */
        fun createIntent(
            context: Context,
            ui: VideoCallPermissionUi,
            requiredPermissions: List<VideoCallPermissionType>
        ): Intent =
            Intent(context, VideoCallPermissionActivity::class.java).apply {
                putExtra("extraPermissionText", ui)
                putParcelableArrayListExtra(
                    "extraRequiredPermission",
                    ArrayList(requiredPermissions)
                )
            }
    }
}
