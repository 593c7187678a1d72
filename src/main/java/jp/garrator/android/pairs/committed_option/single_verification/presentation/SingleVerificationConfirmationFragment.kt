/*
 * The single-status verification's confirmation (the nav graph's singleVerificationConfirmationFragment, which the
 * guide opens with the camera's photo): shows the photo, uploads it on Next through
 * SingleVerificationConfirmationViewModel and goes on to the in-review screen once the upload succeeds; retake goes
 * back to the guide, and the TrustE logo opens TrustE's page.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import kotlinx.coroutines.launch
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.SingleVerificationConfirmationScreen
import unnamed.WebViewUrls
import unnamed.navigateTo

class SingleVerificationConfirmationFragment : ScreenFragment() {
    @Inject lateinit var factory: SingleVerificationConfirmationViewModel.Factory
    @Inject lateinit var appRouter: ScreenIntentRouter
    @Inject lateinit var webViewUrlProvider: WebViewUrls

    // The view model reads the photo's URI from the fragment's arguments through its saved state.
    private val viewModel by lazy {
        ViewModelProvider(this, object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM {
                @Suppress("UNCHECKED_CAST")
                return factory.create(handle) as VM
            }
        })[SingleVerificationConfirmationViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState by viewModel.uiState.collectAsState()
                PairsTheme {
                    SingleVerificationConfirmationScreen(
                        uiState = uiState,
                        onClickTrustELogo = {
                            startActivity(appRouter.getWebViewActivityForUrl(requireContext(), "", webViewUrlProvider.trustE()))
                        },
                        onClickNextButton = { viewModel.uploadPhoto() },
                        onClickRetakeButton = { findNavController().navigateUp() },
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The upload's navigation (to in-review) runs only while the screen is started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { findNavController().navigateTo(it) }
            }
        }
    }
}
