/*
 * Bottom sheet that lets the user pick a photo to pin to a community, from either the photo
 * library or the camera, and then crops it. Both sources feed launchCrop. The crop result is
 * posted as a fragment result that carries the cropped Uri as a string, and then the sheet
 * dismisses itself. The camera path checks the permission first. If the permission is denied and
 * no rationale can be shown, the app settings screen opens. Every launcher is a property
 * initializer so that it is registered during construction, as registerForActivityResult requires.
 */
package jp.garrator.android.pairs.mypage.ui.community

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.CropHelper
import unnamed.PairsTheme
import unnamed.PermissionChecker
import unnamed.PinnedCommunityUploadPhotoSourceScreen
import unnamed.ScreenIntentRouter
import unnamed.expandBottomSheet
import unnamed.registerCropLauncher
import unnamed.registerPermissionRequest
import unnamed.registerPhotoPicker

/**
 * コミュニティにピンで留める写真のアップロード元を選択するBottomSheet
 */
class PinnedCommunityUploadPhotoSourceBottomSheetDialog : BottomSheetScreenFragment() {
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    private val permissionLauncher =
        registerPermissionRequest(
            onGrant = {
                launchCamera()
            },
            onDeny = {
                if (!PermissionChecker.shouldShowCameraRationale(this)) {
                    startActivity(appRouter.buildDefaultIntent(requireContext()))
                }
            },
        )

    private val cameraLauncher =
        registerPhotoPicker {
            // The camera's result Uri goes through the same crop step as a library pick.
            launchCrop(it)
        }

    private val photoPickerLauncher =
        registerForActivityResult(PickVisualMedia()) {
            // A null value means the picker was closed without a selection, so nothing happens and
            // the sheet stays open.
            it ?: return@registerForActivityResult

            launchCrop(it)
        }

    private val cropLauncher =
        registerCropLauncher {
            // The listener must register this same request key and read the bundle value as a
            // String, then parse it back into a Uri.
            setFragmentResult(
                "PinnedCommunityUploadPhotoBottomSheetFragmentResultRequestKey",
                bundleOf("PinnedCommunityUploadPhotoBottomSheetFragmentResultBundleKey" to it.toString()),
            )
            // The sheet dismisses itself only after a finished crop, and only after the result has
            // been set.
            dismiss()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // ライフサイクルが生きている間はDisposeしない
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            PairsTheme {
                PinnedCommunityUploadPhotoSourceScreen(
                    onClickLibrary = ::openPhotoPicker,
                    onClickCamera = ::onClickCamera,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet opens fully expanded instead of in its peek state.
        expandBottomSheet()
    }

    private fun onClickCamera() {
        // If the permission is already granted, the request dialog is skipped and the camera opens
        // directly.
        if (PermissionChecker.hasCameraPermission(requireContext())) {
            launchCamera()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun launchCamera() {
        val intent = appRouter.createCameraIntent(requireContext())
        cameraLauncher.launch(intent)
    }

    private fun openPhotoPicker() {
        photoPickerLauncher.launch(
            PickVisualMediaRequest(PickVisualMedia.ImageOnly),
        )
    }

    private fun launchCrop(uri: Uri) {
        val cropParams =
            CropHelper.createCrop(requireContext(), uri)
        cropLauncher.launch(cropParams.getIntent(requireContext())!!)
    }
}
