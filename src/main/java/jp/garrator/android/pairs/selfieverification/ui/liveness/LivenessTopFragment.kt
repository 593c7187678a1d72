/*
 * Hosts the liveness top screen in a Compose view and turns one-shot signals from its view model
 * into navigation. Clicks on the screen are forwarded to the fragment-scoped view model, while the
 * chosen document is also stored in an activity-scoped view model that other fragments of the same
 * activity can read. Once the view exists, three collectors watch the navigation signals. Each one
 * acts only on a non-null or true value, clears that signal through the view model and then
 * navigates.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.ViewModelFactory
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.WebViewNavigator
import unnamed.navigateSafely

class LivenessTopFragment : ScreenFragment() {

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var intentFactory: WebViewNavigator

    @Inject
    lateinit var factory: ViewModelFactory<LivenessTopViewModel>

    @Inject
    lateinit var selfieVerificationViewModelFactory: ViewModelFactory<SelfieVerificationViewModel>

    /**
     * Scoped to this fragment, so its state lasts only as long as this fragment's view-model
     * store.
     */
    private val livenessViewModelDelegate by viewModels<LivenessTopViewModel> { factory }
    /**
     * Scoped to the hosting activity, so later screens in the same activity get this same instance
     * and see the document type set here.
     */
    private val selfieVerificationViewModelDelegate by activityViewModels<SelfieVerificationViewModel> { selfieVerificationViewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view leaves the window, so it follows each view this fragment recreates.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3.ApplyTheme {
                    // Collection pauses while the view lifecycle is below STARTED, and the last
                    // value is kept as state.
                    val uiState by livenessViewModelDelegate.uiState.collectAsStateWithLifecycle()

                    // The screen is rendered only for users outside the phase 3 target.
                    if (!uiState.isSelfieVerificationPhase3Target) {
                        // Closing reports to the view model first and then finishes the whole
                        // activity. Choosing a document writes it to the shared view model before
                        // the fragment view model is told, so the value is already stored by the
                        // time the camera navigation can fire.
                        LivenessTopScreen(
                            state = uiState,
                            onBack = {
                                livenessViewModelDelegate.onCloseClicked()
                                requireActivity().finish()
                            },
                            onStart = {
                                livenessViewModelDelegate.onProceedClicked()
                            },
                            onConsentAgree = {
                                livenessViewModelDelegate.onConsentProceedClicked()
                            },
                            onConsentIgnore = { url ->
                                onConsentLinkClicked(url)
                            },
                            onDocumentSelected = { document ->
                                selfieVerificationViewModelDelegate.setDocumentType(document = document)
                                livenessViewModelDelegate.onDocumentSelected(document)
                            },
                            onConsentCancel = {
                                livenessViewModelDelegate.hideConsentSheet()
                            },
                            onDocumentCancel = {
                                livenessViewModelDelegate.hideDocumentSelection()
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three observers start before the screen-viewed report, so signals raised from then
        // on have a collector.
        observeMoveToReadyScreen()
        observeMoveToCameraScreen()
        observeShowReviewing()

        // Runs on every view creation, including when the fragment returns from the back stack
        // with a new view.
        livenessViewModelDelegate.onScreenViewed()
    }

    private fun onConsentLinkClicked(url: String) {
        // The consent URL goes unchanged to the router, which builds the intent for the activity
        // started here.
        startActivity(appRouter.getScreenActivity(requireContext(), url))
    }

    private fun navigateToReadyScreen() {
        findNavController().navigateSafely(LivenessFragmentDirections.actionToReady())
    }

    private fun navigateToReviewing() {
        findNavController().navigateSafely(LivenessFragmentDirections.toLivenessSuccess(isMatch = false))
    }

    private fun observeMoveToCameraScreen() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts from the
            // flow's current value on return. As a result, navigation only ever runs while this
            // view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                livenessViewModelDelegate.selectedDocument.collect(
                    DocumentTypeCollector()
                )
            }
        }
    }

    private fun observeMoveToReadyScreen() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                livenessViewModelDelegate.proofRecordTime.collect(
                    IdentityProofTimeCollector()
                )
            }
        }
    }

    private fun observeShowReviewing() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                livenessViewModelDelegate.reviewing.collect(
                    ReviewingStateCollector()
                )
            }
        }
    }

    /**
     * Navigates to the camera screen for any non-null document. A null value means no pending
     * selection and is ignored.
     */
    private inner class DocumentTypeCollector : FlowCollector<DocumentType?> {
        override suspend fun emit(value: DocumentType?) {
            if (value != null) {
                // The signal is cleared before navigating, and in the same order in the other two
                // collectors.
                livenessViewModelDelegate.clearSelectedDocument()
                findNavController().navigateSafely(LivenessFragmentDirections.actionToCamera())
            }
        }
    }

    /**
     * A non-null record time means the ready screen should be shown. Its value is not used beyond
     * that check.
     */
    private inner class IdentityProofTimeCollector : FlowCollector<IdentityProofRecordTime?> {
        override suspend fun emit(value: IdentityProofRecordTime?) {
            if (value != null) {
                livenessViewModelDelegate.clearProofRecordTime()
                navigateToReadyScreen()
            }
        }
    }

    /**
     * Only true triggers navigation to the reviewing screen, and false is ignored.
     */
    private inner class ReviewingStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                livenessViewModelDelegate.clearReviewing()
                navigateToReviewing()
            }
        }
    }
}
