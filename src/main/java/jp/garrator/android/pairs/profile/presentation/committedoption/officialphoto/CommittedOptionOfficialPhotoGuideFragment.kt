/*
 * Shows a Compose guide screen for the official photo and turns the user's choice of image source
 * into an image that is sent on to a confirmation destination. A picker dialog reports the chosen
 * source back as a fragment result. The library path picks an image, crops it to a circle and
 * reads the crop output in onActivityResult. The camera path first checks the camera permission,
 * then starts the camera activity and reads its returned Uri. When the permission is denied, the
 * view model shows a snackbar, which the screen can dismiss or use to open app settings.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.yalantis.ucrop.UCrop
import jp.garrator.android.pairs.core.main.domain.value.ImageSourceType
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.proof_document.presentation.ProofDocumentCameraActivity
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.screens.CommittedOptionOfficialPhotoGuideScreen
import unnamed.CropHelper
import unnamed.GetImageContract
import unnamed.ImageSourcePickerDialog
import jp.garrator.android.pairs.infra.webview.WebViewUrlProvider
import unnamed.Logger
import unnamed.MediaTypeConfigFactory
import unnamed.PairsTheme
import unnamed.PermissionChecker
import unnamed.RequestPermissionContract
import unnamed.ScreenIntentRouter
import unnamed.StartActivityContract
import unnamed.StringIds
import unnamed.navigateSafely
import unnamed.setFragmentResultListener

class CommittedOptionOfficialPhotoGuideFragment : ScreenFragment() {
    /**
     * Must be assigned before the screen's help or settings actions run; both build their intents
     * from it.
     */
    lateinit var appRouter: ScreenIntentRouter

    lateinit var webViewUrlProvider: WebViewUrlProvider

    /**
     * Must be assigned before viewModel is first read, or the lazy initializer throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: CommittedOptionOfficialPhotoGuideViewModel.Factory

    // The view model is built through the assisted factory with the fragment's saved state.
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T {
                    // The provider only asks for CommittedOptionOfficialPhotoGuideViewModel, so
                    // casting the factory's result to T holds.
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(handle) as T
                }
            },
        )[CommittedOptionOfficialPhotoGuideViewModel::class.java]
    }

    /**
     * Launchers are registered as property initializers so registration happens before the
     * fragment reaches STARTED, which the Activity Result API requires.
     */
    private val cameraPermissionLauncher = registerForActivityResult(RequestPermissionContract()) { granted ->
        onCameraPermissionResult(granted)
    }

    private val libraryLauncher = registerForActivityResult(GetImageContract()) { uri ->
        onImagePicked(uri)
    }

    private val cameraLauncher = registerForActivityResult(StartActivityContract()) { result ->
        onCameraResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so that a source chosen in the picker dialog is still delivered
        // after the fragment is recreated.
        setFragmentResultListener("imageSourceRequestKey") { requestKey, bundle -> onImageSourceResult(requestKey, bundle) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than the fragment, so
            // it is disposed when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    // This reads a Compose state value, so the screen recomposes whenever the view
                    // model shows or dismisses the snackbar.
                    val snackBarVisible = viewModel.isSnackBarVisible
                    val dismissSnackBarFunc = remember(viewModel) { viewModel::dismissSnackBar }
                    // Each callback is remembered with the fragment as key, so recompositions pass
                    // the same lambda instance to the screen.
                    val openHelpPage = remember(this@CommittedOptionOfficialPhotoGuideFragment) {
                        {
                            val title = getString(StringIds.helpPageTitle)
                            startActivity(
                                appRouter.getWebViewActivityForUrl(
                                    requireContext(),
                                    title,
                                    webViewUrlProvider.singleVerificationFaqArticle()
                                )
                            )
                        }
                    }
                    val showInfoDialog = remember(this@CommittedOptionOfficialPhotoGuideFragment) {
                        {
                            // The source the user selects comes back through the result listener
                            // set in onCreate and is handled by onImageSourceResult.
                            ImageSourcePickerDialog.newInstance()
                                .show(parentFragmentManager, ImageSourcePickerDialog::class.java.name)
                        }
                    }
                    val openAppSettings = remember(this@CommittedOptionOfficialPhotoGuideFragment) {
                        {
                            startActivity(appRouter.buildDefaultIntent(requireContext()))
                        }
                    }

                    CommittedOptionOfficialPhotoGuideScreen(
                        onClickTrustELogo = openHelpPage,
                        onClickNextButton = showInfoDialog,
                        onPermissionDeniedSnackBarShow = dismissSnackBarFunc,
                        onPermissionDeniedSnackBarActionPerform = openAppSettings,
                        showPermissionDeniedSnackBar = snackBarVisible
                    )
                }
            }
        }
    }

    private fun onImageSourceResult(requestKey: String, bundle: Bundle) {
        // The bundle must hold an ImageSourceType under this key; the when covers both values, so
        // each choice starts exactly one flow.
        val type = bundle.getSerializable("imageSourceTypeKey") as ImageSourceType
        when (type) {
            ImageSourceType.Library -> {
                launchLibrary()
            }

            ImageSourceType.Camera -> {
                launchCamera()
            }
        }
    }

    private fun launchLibrary() {
        libraryLauncher.launch(MediaTypeConfigFactory.create(GetImageContract.Type.Image))
    }

    private fun launchCamera() {
        // Without permission, the request's callback calls launchCamera again after a grant, and
        // this time the check passes.
        if (PermissionChecker.hasCameraPermission(requireContext())) {
            cameraLauncher.launch(ProofDocumentCameraActivity.createIntent(requireContext()))
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onImagePicked(uri: Uri?) {
        // A null Uri means nothing was picked, so no crop is started.
        uri?.let { imageUri ->
            CropHelper.startCropFromFragment(
                fragment = this,
                uri = imageUri,
                bitmapMaxSize = CropHelper.defaultSize
            )
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        // A cancelled camera screen, or a result without a data Uri, ends the flow with no
        // navigation.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val dstPath = result.data?.data ?: return
        findNavController().navigateSafely(ConfirmationDirections.toConfirmation(imageUri = dstPath))
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        // On denial no request is repeated; the snackbar is the only feedback, and the screen can
        // offer openAppSettings from it.
        if (granted) {
            launchCamera()
        } else {
            viewModel.showSnackBar()
        }
    }

    // Handles the result of the uCrop screen started after picking an image.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A successful result without an intent carries no output, so handling stops.
                val intent = data ?: return
                when (requestCode) {
                    UCrop.REQUEST_CROP -> {
                        // This sends the cropped image to the same confirmation destination the
                        // camera path uses.
                        val uri = UCrop.getOutput(intent) ?: return
                        findNavController().navigateSafely(ConfirmationDirections.toConfirmation(imageUri = uri))
                    }
                }
            }

            UCrop.RESULT_ERROR -> {
                val intent = data ?: return
                if (requestCode == UCrop.REQUEST_CROP) {
                    Logger.d(UCrop.getError(intent))
                }
            }
        }
    }
}
