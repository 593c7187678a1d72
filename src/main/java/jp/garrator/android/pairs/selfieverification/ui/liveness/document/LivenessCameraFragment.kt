/*
 * Hosts the document photo camera for liveness verification as a Compose screen and sends the
 * captured image on to document submission. Two view models work together here: the
 * activity-scoped selfie model supplies the document type and age-verification flag, and the
 * fragment-scoped liveness model owns the camera state. A capture goes to the liveness model
 * through onImageCaptured. When its state later carries an Uploaded trigger, the fragment resets
 * that state and navigates, passing both image URIs.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness.document

import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraScreen
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraTrigger
import jp.garrator.android.pairs.selfieverification.ui.camera.CameraUiState
import jp.garrator.android.pairs.selfieverification.ui.liveness.SelfieVerificationViewModel
import jp.garrator.android.pairs.selfieverification.ui.liveness.UiState
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.PairsTheme
import unnamed.ViewModelFactory
import unnamed.navigateSafely

internal class LivenessCameraFragment : ScreenFragment() {

    @Inject
    lateinit var selfieVerificationViewModelFactory: ViewModelFactory<SelfieVerificationViewModel>

    @Inject
    lateinit var factory: ViewModelFactory<LivenessCameraViewModel>

    @Inject
    lateinit var analyticsTracker: Logger

    /**
     * Scoped to the host activity, so its state is shared with the other fragments of that
     * activity rather than recreated for this screen.
     */
    private val selfieViewModel: SelfieVerificationViewModel by activityViewModels { selfieVerificationViewModelFactory }

    /**
     * Scoped to this fragment, so its camera state is dropped when the fragment is removed.
     */
    private val livenessViewModel: LivenessCameraViewModel by viewModels { factory }

    /**
     * Loaded in onViewCreated and played on each capture.
     */
    private val shutterSound = MediaActionSound()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition together with the fragment's view lifecycle, not the fragment's
        // own.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsTheme {
                val liveness by livenessViewModel.getUiState().collectAsStateWithLifecycle()
                // Initial renders nothing; only the Ideal state can show the camera.
                when (val selfie = selfieViewModel.uiState.collectAsStateWithLifecycle().value) {
                    is UiState.Ideal -> {
                        val currentType = selfie.documentType

                        // Without a document type the screen stays blank, because both the view
                        // model setup and the capture callback need the type.
                        if (currentType != null) {
                            // Keyed on Unit, so it runs once when this branch enters composition
                            // and is not rerun when later selfie states bring a different type.
                            LaunchedEffect(Unit) {
                                livenessViewModel.setDocumentType(currentType)
                            }

                            LaunchedEffect(Unit) {
                                livenessViewModel.updateStep(selfie.requireAgeVerification)
                            }
                            CameraScreen(
                                uiState = liveness,
                                onRetake = {
                                    val navController = findNavController()
                                    if (!navController.navigateUp()) {
                                        activity?.finish()
                                    }
                                },
                                onClose = ::onPermissionDenied,
                                onShutter = livenessViewModel::showLoading,
                                onGallery = { uri -> onPhotoCaptured(uri, currentType) },
                                onShowHelp = ::onCaptureError,
                            )
                        }
                    }

                    UiState.Initial -> {
                        // 何も描画しない
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loads the shutter sound ahead of time so the first capture can play it.
        lifecycleScope.launch { shutterSound.load(MediaActionSound.SHUTTER_CLICK) }

        observeTrigger()

        // Records the screen view with the step held in the liveness state when the view is
        // created.
        analyticsLogHandler.log(
            EventParameter.ScreenEventParameter.AgeVerificationTakingPhotoScreen(
                step = livenessViewModel.getUiState().value.step,
                isQuickReview = true,
            ),
        )
    }

    override fun onDestroy() {
        shutterSound.release()
        super.onDestroy()
    }

    private fun observeTrigger() {
        // Using the view lifecycle owner's scope stops collection when the view is destroyed, even
        // if the fragment itself stays alive.
        viewLifecycleOwner.run {
            lifecycleScope.launch {
                // Collection pauses below STARTED and restarts on return, and the latest state is
                // delivered again at that point.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    livenessViewModel.getUiState().collect(StateCollector())
                }
            }
        }
    }

    private fun navigateWithArgs(
        imageUri: String,
        uploadImageUri: String,
    ) {
        findNavController().navigateSafely(
            DocumentSubmitDirections.actionToDocumentSubmit(
                imageUri = imageUri,
                uploadImageUri = uploadImageUri,
            ),
        )
    }

    /**
     * A capture failure leaves the camera and returns to the previous destination.
     */
    private fun onCaptureError() {
        findNavController().popBackStack()
    }

    /**
     * A permission denial also returns to the previous destination.
     */
    private fun onPermissionDenied() {
        findNavController().popBackStack()
    }

    private fun onPhotoCaptured(
        uri: Uri?,
        type: DocumentType,
    ) {
        // The sound plays when the photo is delivered, not on the shutter tap.
        shutterSound.play(MediaActionSound.SHUTTER_CLICK)
        // The view model processes the image. Its Uploaded trigger later drives navigation through
        // StateCollector.
        livenessViewModel.onImageCaptured(uri, type)
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.AgeVerificationStartTakingPhoto(
                step = livenessViewModel.getUiState().value.step,
                isQuickReview = true,
            ),
        )
    }

    /**
     * Turns state emissions into one-off navigation. Idle does nothing.
     */
    private inner class StateCollector : FlowCollector<CameraUiState> {
        override suspend fun emit(value: CameraUiState) {
            when (val trigger = value.trigger) {
                is CameraTrigger.Idle -> Unit
                is CameraTrigger.Uploaded -> {
                    // The trigger is cleared before navigating. Otherwise a restarted collection
                    // would receive Uploaded again and navigate a second time.
                    livenessViewModel.resetCameraState()
                    navigateWithArgs(
                        imageUri = trigger.imageUri,
                        uploadImageUri = trigger.uploadImageUri,
                    )
                }
            }
        }
    }
}
