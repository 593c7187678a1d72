/*
 * A bottom-sheet fragment that gets an image from a picker or from the camera, sends it through
 * uCrop, and hands back the cropped Uri. Its Compose content renders the ViewModel's uiState and
 * receives the fragment itself. For the camera, permission is checked first, and a grant loops
 * back into the same check before PhotoCameraActivity is launched. Both sources go to CropHelper,
 * and the crop result returns through the older onActivityResult callback. On success, the
 * fragment pops itself and posts a fragment result under REQUEST_KEY_COMMITTED_OPTION_PHOTO, with
 * the Uri stored under IMAGE_URI_KEY.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.photo

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.yalantis.ucrop.UCrop

import javax.inject.Inject

import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.profile.presentation.PhotoCameraActivity

import unnamed.CropHelper
import unnamed.ImagePickerContract
import unnamed.Logger4
import unnamed.Logger3
import unnamed.PairsTheme
import unnamed.PermissionChecker
import unnamed.RequestPermissionContract
import unnamed.StartActivityContract
import unnamed.ThemeResources

class CommittedOptionPhotoDialogFragment : BottomSheetScreenFragment() {
    /**
     * Builds the ViewModel from a SavedStateHandle. It must be injected before viewModel is first
     * read.
     */
    @Inject lateinit var factory: CommittedOptionPhotoViewModel.Factory

    @Inject lateinit var appRouter: Logger3

    internal val args: CommittedOptionPhotoDialogFragmentArgs by navArgs()

    /**
     * Created lazily because factory is only set by injection after construction. The saved-state
     * factory seeds the SavedStateHandle with the fragment arguments, and ViewModelProvider
     * returns the same instance for this fragment's store.
     */
    internal val viewModel: CommittedOptionPhotoViewModel by lazy {
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T {
                    // The cast holds only because CommittedOptionPhotoViewModel is the sole class
                    // ever requested from this provider.
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(handle) as T
                }
            },
        ).get(CommittedOptionPhotoViewModel::class.java)
    }

    /**
     * The launchers are registered as property initializers so registration happens before the
     * fragment starts, which the Activity Result API requires.
     */
    internal val pickImageLauncher =
        registerForActivityResult(ImagePickerContract()) { uri ->
            onImagePicked(uri)
        }

    private val cameraLauncher =
        registerForActivityResult(StartActivityContract()) { result ->
            onCameraResult(result)
        }

    private val permissionLauncher =
        registerForActivityResult(RequestPermissionContract()) { isGranted ->
            onPermissionResult(isGranted)
        }

    override fun getTheme(): Int = ThemeResources.dialog_theme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it ends when the
            // fragment's view is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // Recomposes the content each time viewModel.uiState changes.
                val uiState = viewModel.uiState.collectAsState()
                PairsTheme {
                    CommittedOptionPhotoContent(
                        fragment = this@CommittedOptionPhotoDialogFragment,
                        uiStateState = uiState,
                    )
                }
            }
        }

    /**
     * With permission already held, this opens the camera. Otherwise it asks for permission, and
     * the answer re-enters through onPermissionResult.
     */
    internal fun openCameraOrRequestPermission() {
        if (PermissionChecker.hasCameraPermission(requireContext())) {
            cameraLauncher.launch(
                PhotoCameraActivity.createIntent(requireContext()),
            )
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // After a grant, the check inside now passes, so this call opens the camera instead of
            // asking again.
            openCameraOrRequestPermission()
        } else {
            // A denial only shows a snack bar, and nothing is launched.
            viewModel.showSnackBar()
        }
    }

    private fun onImageCropped(uri: Uri) {
        // Closes this sheet and then posts the cropped Uri to whichever listener is registered for
        // the request key.
        findNavController().popBackStack()
        setFragmentResult(
            REQUEST_KEY_COMMITTED_OPTION_PHOTO,
            bundleOf(IMAGE_URI_KEY to uri),
        )
    }

    private fun onImagePicked(uri: Uri?) {
        // A null Uri stops here, so no crop is started.
        if (uri == null) return
        // The crop result arrives in onActivityResult with UCrop.REQUEST_CROP, not through a
        // launcher callback.
        CropHelper.startCropFromFragment(
            fragment = this,
            uri = uri,
            bitmapMaxSize = CropHelper.defaultSize,
        )
    }

    private fun onCameraResult(result: ActivityResult) {
        // Any other result code, or an Intent without a data Uri, drops the capture without
        // feedback.
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                CropHelper.startCropFromFragment(
                    fragment = this,
                    uri = uri,
                    bitmapMaxSize = CropHelper.defaultSize,
                )
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // The result code is checked first. RESULT_OK with REQUEST_CROP delivers the output Uri,
        // uCrop's error code logs the error, and every other code, including cancel, is ignored.
        when (resultCode) {
            android.app.Activity.RESULT_OK -> {
                // Without the Intent, neither the output Uri nor the error can be read.
                data ?: return
                when (requestCode) {
                    UCrop.REQUEST_CROP -> {
                        // If uCrop returns no output Uri, nothing is posted and the sheet stays
                        // open.
                        UCrop.getOutput(data)?.let { uri ->
                            onImageCropped(uri)
                        }
                    }
                }
            }

            // uCrop reports a failed crop through the result code
            UCrop.RESULT_ERROR -> {
                data ?: return
                if (requestCode == UCrop.REQUEST_CROP) {
                    // Takes the error uCrop attached to the Intent and hands it to Logger4.d. The
                    // user sees no message.
                    val cropError = UCrop.getError(data)
                    Logger4.d(cropError)
                }
            }

            else -> {
                // Do nothing
            }
        }
    }

    companion object {
        /**
         * Both keys must match what the result listener reads. Renaming either one breaks delivery
         * of the Uri.
         */
        const val REQUEST_KEY_COMMITTED_OPTION_PHOTO = "committedOptionPhotoRequestKey"
        const val IMAGE_URI_KEY = "imageUriKey"
    }
}
