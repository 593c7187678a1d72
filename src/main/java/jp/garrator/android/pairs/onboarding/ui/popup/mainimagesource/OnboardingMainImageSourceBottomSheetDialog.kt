/*
 * Shows a bottom sheet where the user picks the source of the main profile image during
 * onboarding, either the gallery or the camera. Both routes end in the same crop step. The cropped
 * URI is handed to the activity-scoped `OnboardingViewModel`, and then the sheet closes. Before
 * the camera opens, the code checks for camera permission; if the user denies it and no rationale
 * can be shown, the app settings screen is opened instead. All result launchers call back into
 * private handlers that chain picking or capture, then crop, then delivery.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.mainimagesource

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.UiElementKind
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.onboarding.ui.OnboardingViewModel
import jp.garrator.android.pairs.partner.compose.image.ProfileImageSourceBottomSheetScreen
import unnamed.CropHelper
import unnamed.OnboardingMainImageSourceArgs
import unnamed.PairsTheme
import unnamed.PermissionChecker
import unnamed.ScreenIntentRouter
import unnamed.expandBottomSheet
import unnamed.registerCropLauncher
import unnamed.registerPermissionRequest
import unnamed.registerPhotoPicker

class OnboardingMainImageSourceBottomSheetDialog : BottomSheetScreenFragment() {

    @Inject
    lateinit var factory: OnboardingViewModel.Factory

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    /**
     * Lazy, so `requireActivity()` is only called after the fragment is attached. The model is
     * stored in the activity's store, which makes it the same instance other fragments of that
     * activity get. Its `SavedStateHandle` is created from the activity and this fragment's
     * arguments.
     */
    private val viewModel by lazy {
        val factory = object : AbstractSavedStateViewModelFactory(
            requireActivity(),
            arguments,
        ) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle,
            ): T = factory.create(handle) as T
        }
        ViewModelProvider(
            requireActivity().viewModelStore,
            factory,
        ).get(OnboardingViewModel::class.java)
    }

    private val navArgs: OnboardingMainImageSourceArgs by navArgs()

    /**
     * All launchers are registered as property initializers, at construction. The Activity Result
     * API requires registration before the fragment is started.
     */
    private val permissionLauncher = registerPermissionRequest(
        onGrant = { onCameraPermissionGranted() },
        onDeny = { onCameraPermissionDenied() },
    )

    private val cameraLauncher = registerPhotoPicker(onSuccess = { onCameraCaptured(it) })

    private val cropLauncher = registerCropLauncher(onSuccess = { onCropped(it) })

    private val photoPickerLauncher = registerForActivityResult(PickVisualMedia()) {
        onPhotoPicked(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsTheme {
                // The `Unit` key runs this once each time the composition enters, so the screen
                // event is logged once per created view.
                LaunchedEffect(Unit) {
                    analyticsLogHandler.track(
                        EventParameter.ScreenEventParameter.Onboarding(
                            screen = EventAttributeScreen.ONBOARDING_PHOTO_SELECT_HALF_MODAL,
                            component = UiElementKind.HalfModal,
                        ),
                    )
                }

                // When the args carry no gender, the sheet renders no content.
                navArgs.gender?.let { gender ->
                    ProfileImageSourceBottomSheetScreen(
                        gender = gender,
                        onLibraryClick = ::openPhotoPicker,
                        onCameraClick = ::onClickCamera,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet()
    }

    private fun openPhotoPicker() {
        photoPickerLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
        // `true` marks the gallery button; `launchCamera` logs the same event with `false`.
        analyticsLogHandler.track(EventParameter.TapEventParameter.OnboardingPhotoImageSourceDialogButton(true))
    }

    private fun onClickCamera() {
        // When the permission is already held, the camera opens directly and no request is made.
        if (PermissionChecker.hasCameraPermission(requireContext())) {
            launchCamera()
        } else {
            permissionLauncher.launch(
                Manifest.permission.CAMERA,
            )
        }
    }

    private fun onCameraPermissionGranted() {
        launchCamera()
    }

    private fun onCameraPermissionDenied() {
        // Without a rationale to show, the permission can only be granted from the app settings.
        if (!PermissionChecker.shouldShowCameraRationale(this)) {
            startActivity(appRouter.buildDefaultIntent(requireContext()))
        }
    }

    private fun launchCamera() {
        val intent = appRouter.createCameraIntent(requireContext())
        // The camera tap is logged only when the camera actually launches, either directly or
        // after the permission is granted.
        cameraLauncher.launch(intent)
        analyticsLogHandler.track(EventParameter.TapEventParameter.OnboardingPhotoImageSourceDialogButton(false))
    }

    private fun onCameraCaptured(uri: Uri) {
        startCrop(uri)
    }

    private fun onPhotoPicked(uri: Uri?) {
        // A null URI comes back when the picker closes without a selection; the sheet stays open
        // so the user can choose again.
        if (uri == null) {
            return
        }
        startCrop(uri)
    }

    private fun startCrop(uri: Uri) {
        val cropHelper = CropHelper.createCrop(requireContext(), uri)
        // The `!!` throws if the helper yields no intent, so crop cannot be skipped silently.
        cropLauncher.launch(cropHelper.getIntent(requireContext())!!)
    }

    private fun onCropped(uri: Uri) {
        // A crop result is the only path in this class that dismisses the sheet, and it does so
        // only after the view model has received the URI.
        viewModel.onInputMainImageUri(localMainImageUri = uri)
        dismiss()
    }
}
