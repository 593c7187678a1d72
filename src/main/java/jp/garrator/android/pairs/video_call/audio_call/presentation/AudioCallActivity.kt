/*
 * Hosts an audio call screen: it builds the view model from the launch extras, draws the Compose
 * screen from its UI state, and turns view model output into side effects. Permission events from
 * the view model open a permission screen. The result of that screen either starts initialization
 * or closes this activity. UI state emissions show queued messages as toasts and, once a call
 * result appears, open the result screen and finish.
 */
package jp.garrator.android.pairs.video_call.audio_call.presentation

import android.content.Context
import androidx.activity.enableEdgeToEdge as prepareWindow
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.CallFeatureRecipient
import jp.garrator.android.pairs.core.main.legacy.android.domain.videocall.VideoDateAvailability
import jp.garrator.android.pairs.core.main.legacy.domain.video_call.CallFeatureType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.video_call.audio_call.manager.AudioCallArgument
import jp.garrator.android.pairs.video_call.audio_call.viewmodel.AudioCallViewModel
import jp.garrator.android.pairs.video_call.presentation.VideoCallPermissionActivity
import jp.garrator.android.pairs.video_call.presentation.VideoCallResultActivity
import kotlinx.coroutines.launch
import unnamed.AudioCallScreen
import unnamed.PairsTheme
import unnamed.Icon

class AudioCallActivity : BaseActivity() {

    companion object {
        /**
         * Builds the launch intent, with the call length taken from the availability's
         * minutesLimit; the extras later seed the view model's SavedStateHandle.
         */
        fun createIntent(
            context: Context,
            recipient: CallFeatureRecipient.Partner,
            availability: VideoDateAvailability.Available.Dating,
        ): Intent =
            Intent(context, AudioCallActivity::class.java)
                .also {
                    it.putExtra(
                        "AudioCallArgument",
                        AudioCallArgument(
                            recipient,
                            availability,
                            availability.minutesLimit,
                        )
                    )
                }
    }

    /**
     * Must be set before viewModel is first read, since a lateinit property throws if read unset.
     */
    @Inject
    lateinit var factory: AudioCallViewModel.Factory

    // Creates the view model through the assisted factory with the activity's saved state.
    private val viewModel by lazy {
        val activity = this
        ViewModelProvider(
            activity,
            object : AbstractSavedStateViewModelFactory(activity, activity.intent.extras) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T = factory.create(handle) as T
            }
        )[AudioCallViewModel::class.java]
    }

    /**
     * Registered at construction, because the activity result contract must be registered before
     * the activity is started; any result other than RESULT_OK ends the call screen.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            viewModel.startInitialize()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        prepareWindow()
        super.onCreate(savedInstanceState)
        // Keeps the display awake for the whole call; onDestroy clears the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContent {
            PairsTheme {
                // ScreenContent returns a composable through invoke, so the extra call runs it.
                ScreenContent(this)()
            }
        }
        observePermissionEvents()
        observeUiState()
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private class ScreenContent(val activity: AudioCallActivity) {

        @Composable
        operator fun invoke() {
            // Collection pauses while the activity is below STARTED, so the screen stops
            // recomposing in the background.
            val uiState by activity.viewModel.uiState.collectAsStateWithLifecycle()
            AudioCallScreen(
                uiState = uiState,
                onHangOutClick = {
                    activity.viewModel.endCall()
                },
                onAudioButtonClick = {
                    activity.viewModel.toggleMic()
                },
                onSpeakerButtonClick = {
                    activity.viewModel.toggleSpeaker()
                },
            )
        }
    }

    private fun observePermissionEvents() {
        lifecycleScope.launch {
            // The collector is cancelled on stop and restarted on each start, so no permission
            // screen is launched while the activity is in the background.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    permissionLauncher.launch(
                        VideoCallPermissionActivity.createIntent(
                            applicationContext,
                            it.ui,
                            it.requiredPermissions
                        )
                    )
                }
            }
        }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    // Only the head of the queue is shown per emission; with messages [A, B], A is
                    // toasted and removed by id, and B is shown on a later emission once the state
                    // no longer holds A.
                    it.messages.getOrNull(0)?.let {
                        val message = when (it) {
                            is Icon.WithResId -> getString(it.resId)
                            is Icon.WithText -> it.text
                        }
                        Toast.makeText(
                            this@AudioCallActivity,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                        viewModel.removeMessage(it.id)
                    }
                    // A non-null result means the call is over, so the result screen is opened
                    // with the audio call type and this activity closes.
                    it.result?.let { session ->
                        startActivity(VideoCallResultActivity.createIntent(applicationContext, session, CallFeatureType.AudioCall))
                        finish()
                    }
                }
            }
        }
    }
}
