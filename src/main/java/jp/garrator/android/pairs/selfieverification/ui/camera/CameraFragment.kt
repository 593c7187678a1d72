/*
 * Hosts a Compose photo-capture screen in a document verification flow. The screen's callbacks
 * come back to this fragment, which plays the shutter sound, trims the chosen image on newer
 * Android versions and asks the view model to upload it. The view model's uiState is collected
 * twice. Compose collects it to draw the screen, and StateCollector collects it while the view is
 * at least STARTED, turning an Uploaded trigger into navigation to the birthday step. The view
 * model is built through SavedStateFactory, which reads the injected factory, so it must only be
 * touched after injection.
 */
package jp.garrator.android.pairs.selfieverification.ui.camera

import android.media.MediaActionSound
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.savedstate.SavedStateRegistryOwner
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.DocumentImageTrimmer
import unnamed.Logger3
import unnamed.PairsThemeV3

class CameraFragment : ScreenFragment() {

    @Inject
    lateinit var analytics: Logger3

    @Inject
    lateinit var factory: CameraViewModel.Factory

    /**
     * Created on first use rather than at construction, because SavedStateFactory reads the
     * injected factory. The fragment's arguments seed the SavedStateHandle.
     */
    private val viewModel: CameraViewModel by lazy {
        ViewModelProvider(
            owner = this,
            factory = SavedStateFactory(owner = this, defaultArgs = arguments, fragment = this),
        ).get(CameraViewModel::class.java)
    }

    private val navArgs: CameraFragmentArgs by navArgs()

    /**
     * Loaded once in onViewCreated and played for every photo the screen hands back.
     */
    private val shutterSound = MediaActionSound()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        // Ties the composition to the fragment's view rather than to the fragment, so a new
        // composition is built with each new view.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        composeView.setContent {
            PairsThemeV3.ApplyTheme {
                val cameraUiState by viewModel.uiState.collectAsStateWithLifecycle()
                CameraScreen(
                    uiState = cameraUiState,
                    onRetake = {
                        val navController = findNavController()
                        if (!navController.popBackStack()) {
                            // Nothing could be popped from the back stack, so the hosting activity
                            // is closed instead.
                            activity?.finish()
                        }
                    },
                    onClose = ::onPermissionDenied,
                    onShutter = ::onShutterClicked,
                    onGallery = { uri -> handleCapturedPhoto(uri) },
                    onShowHelp = ::onCaptureError,
                )
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            shutterSound.load(MediaActionSound.SHUTTER_CLICK)
        }
        observeTrigger()
        analyticsLogHandler.track(EventParameter.ScreenEventParameter.AgeVerificationTakingPhotoScreen(1, false))
    }

    override fun onDestroy() {
        shutterSound.release()
        super.onDestroy()
    }

    private fun observeTrigger() {
        // Scoped to the view lifecycle, so collection ends when the view is destroyed.
        // repeatOnLifecycle cancels collection below STARTED and restarts it on return, which
        // delivers the current state again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(StateCollector())
            }
        }
    }

    private fun onPermissionDenied() {
        findNavController().navigateUp()
    }

    /**
     * Android 10 より新しい端末では画像を変換してからアップロードする
     */
    private fun handleCapturedPhoto(uri: Uri?) {
        shutterSound.play(MediaActionSound.SHUTTER_CLICK)

        // The check is strictly greater than Q. For example, on API 29 the URI from the screen is
        // uploaded as it is, while on API 30 and up it is first trimmed for the document type.
        val capturedUri = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            DocumentImageTrimmer.trimDocumentImage(
                context = requireContext(),
                imageUri = uri,
                documentType = navArgs.documentType,
            )
        } else {
            uri
        }

        // A null URI, whether from the screen or from trimming, ends here without an upload.
        if (capturedUri == null) {
            return
        }

        viewModel.uploadPhoto(capturedUri)
    }

    private fun onShutterClicked() {
        viewModel.showLoading()

        analyticsLogHandler.track(
            EventParameter.TapEventParameter.AgeVerificationStartTakingPhoto(1, false),
        )
    }

    private fun navigateToResult(imageUri: String, uploadImageUri: String) {
        // documentType and failedCount are passed through unchanged from this screen's own
        // arguments.
        findNavController().navigate(
            CameraFragmentDirections.toAgeVerificationBirthday(
                documentType = navArgs.documentType,
                imageUri = imageUri,
                uploadImageUri = uploadImageUri,
                failedCount = navArgs.failedCount,
            ),
        )
    }

    private fun onCaptureError() {
        findNavController().navigateUp()
    }

    private inner class StateCollector : FlowCollector<CameraUiState> {
        override suspend fun emit(value: CameraUiState) {
            handleState(value)
        }
    }

    /**
     * 状態変更時の処理
     */
    private fun handleState(state: CameraUiState) {
        when (val trigger = state.trigger) {
            is CameraTrigger.Uploaded -> {
                // The trigger is reset before navigating so the same Uploaded trigger is not acted
                // on again when collection restarts and the current state is delivered anew.
                viewModel.resetTrigger()
                navigateToResult(
                    imageUri = trigger.imageUri,
                    uploadImageUri = trigger.uploadImageUri,
                )
            }

            is CameraTrigger.Idle -> Unit
        }
    }

    private class SavedStateFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val fragment: CameraFragment,
    ) : AbstractSavedStateViewModelFactory(
        owner,
        defaultArgs,
    ) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            // key and modelClass are ignored. Every request returns the injected factory's result
            // for the given handle, so the cast holds only because CameraViewModel is the only
            // class requested.
            @Suppress("UNCHECKED_CAST")
            return fragment.factory.create(handle) as T
        }
    }
}
