/*
 * Shows a Compose guide screen for capturing a proof document. When it has a URI from the camera,
 * it moves to a confirmation destination. A capture click goes to requestCamera. That either
 * starts the camera activity or first asks for the camera permission. If the permission is
 * granted, requestCamera runs again; if it is denied, a snackbar flag is set on the view model.
 * The screen reads that flag, along with the collected uiState, to redraw.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.committed_option.single_verification.presentation.screen.SingleVerificationGuideScreen
import jp.garrator.android.pairs.proof_document.presentation.ProofDocumentCameraActivity
import unnamed.BaseViewModel
import unnamed.PairsTheme
import unnamed.PermissionChecker
import unnamed.RequestPermissionContract
import unnamed.ScreenIntentRouter
import unnamed.StartActivityContract
import unnamed.Strings
import unnamed.WebViewUrls
import unnamed.navigateTo

class SingleVerificationGuideFragment : ScreenFragment() {
    @Inject lateinit var factory: SingleVerificationGuideViewModel.Factory
    @Inject lateinit var appRouter: ScreenIntentRouter
    @Inject lateinit var webViewUrlProvider: WebViewUrls

    // Builds the view model through the assisted factory, handing it the fragment's saved state.
    private val viewModel by lazy {
        ViewModelProvider(this, object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <VM : BaseViewModel> create(
                key: String,
                modelClass: Class<VM>,
                handle: SavedStateHandle
            ): VM {
                @Suppress("UNCHECKED_CAST")
                return factory.create(handle) as VM
            }
        })[SingleVerificationGuideViewModel::class.java]
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is started. Only
     * RESULT_OK with a non-null data URI navigates. A cancelled capture or a result without a URI
     * leaves the user on this screen.
     */
    private val cameraLauncher = registerForActivityResult(StartActivityContract()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let {
                val direction = ConfirmationDirections2.toConfirmation(it)
                findNavController().navigateTo(direction)
            }
        }
    }

    /**
     * On grant, this goes through requestCamera again, which now finds the permission held and
     * launches the camera. On denial, it only flips the view model's snackbar flag.
     */
    private val permissionLauncher = registerForActivityResult(RequestPermissionContract()) { granted ->
        if (granted) requestCamera() else viewModel.showSnackBar()
    }

    /**
     * Checking first means the system permission prompt appears only when the permission is
     * missing. Repeat captures after a grant go straight to the camera.
     */
    private fun requestCamera() {
        if (PermissionChecker.hasCameraPermission(requireContext())) {
            launchCamera()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun openWebPage(title: String, url: String) {
        startActivity(appRouter.getWebViewActivityForUrl(requireContext(), title, url))
    }

    private fun launchCamera() {
        cameraLauncher.launch(ProofDocumentCameraActivity.createIntent(requireContext()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle rather than the fragment itself. A
        // recreated view therefore builds fresh content without leaking the old one.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Recomposes the screen whenever the view model's StateFlow emits. It begins with the
            // flow's current value.
            val uiState by viewModel.uiState.collectAsState()
            PairsTheme {
                // isSnackBarVisible is Compose state, so showSnackBar and dismissSnackBar trigger
                // recomposition without a flow.
                SingleVerificationGuideScreen(
                    uiState = uiState,
                    isSnackBarVisible = viewModel.isSnackBarVisible,
                    onClickNextButton = { requestCamera() },
                    // The FAQ button opens the help pages, the TrustE logo TrustE's page, each in the app's web view.
                    onClickFaqButton = { openWebPage(getString(Strings.faqButtonLabel), webViewUrlProvider.helpTop()) },
                    onClickTrustELogo = { openWebPage("", webViewUrlProvider.trustE()) },
                    onPermissionDeniedSnackBarShow = viewModel::dismissSnackBar,
                    // The denied snackbar's action opens the app's settings, where the camera can be allowed.
                    onPermissionDeniedSnackBarActionPerform = { startActivity(appRouter.createSettingsIntent(requireContext())) },
                )
            }
        }
    }
}
