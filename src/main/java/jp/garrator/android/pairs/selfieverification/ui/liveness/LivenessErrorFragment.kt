/*
 * Shows a Compose screen after a failed liveness check and routes the user's choice to retake the
 * photo, quit, or fall back to age-only verification. The activity-scoped view model supplies
 * uiState, which drives the content, and eventFlow, whose events either navigate to the loading
 * screen or finish the activity. The back press and the "use other options" button share
 * handleLivenessResult, which logs a close tap and then either opens a DecideDialog or retries,
 * depending on isDropToAgeVerificationOnly. Confirming the dialog asks the view model to end with
 * age verification only, while declining only logs analytics.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.LivenessContent
import unnamed.PairsThemeV3
import unnamed.ViewModelFactory
import unnamed.navigateTo

class LivenessErrorFragment :
    ScreenFragment(),
    DecideDialog.PositiveListener,
    DecideDialog.ResultListener {
    @Inject
    lateinit var selfieVerificationViewModelFactory: ViewModelFactory<SelfieVerificationViewModel>

    /**
     * activityViewModels scopes the instance to the host activity, so other fragments of that
     * activity share it; the injected factory must be set before the first access.
     */
    private val viewModel: SelfieVerificationViewModel by activityViewModels { selfieVerificationViewModelFactory }

    /**
     * Collection runs only while the view lifecycle is at least STARTED and stops when that
     * lifecycle ends; events other than the two handled below are ignored.
     */
    private fun observeUiAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect {
                    when (it) {
                        LivenessNavigationEvent.MoveToCompleteAgeVerificationScreen ->
                            findNavController().navigateTo(LivenessLoadingDirections.loadingAction())

                        LivenessNavigationEvent.StopSelfieVerificationFlow ->
                            requireActivity().finish()

                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * When showDecide is true, the user must confirm the age-only fallback in a dialog; when
     * false, they go straight to the retry flow. The close tap is logged in both cases.
     */
    private fun handleLivenessResult(showDecide: Boolean) {
        logCloseEvent()

        when (showDecide) {
            true -> showDecideDialog()
            false -> onRetakePhotoClicked()
        }
    }

    /**
     * Shared by the "take photo again" button and the false branch of handleLivenessResult, so
     * both log the same retake event before navigating with retryAction.
     */
    private fun onRetakePhotoClicked() {
        analyticsLogHandler.log(
            EventParameter.TapEventParameter.IdentityVerificationResultNgTakePhotoAgain(false),
        )
        findNavController().navigateTo(LivenessLoadingDirections.retryAction())
    }

    private fun logCloseEvent() {
        analyticsLogHandler.log(EventParameter.TapEventParameter.IdentityVerificationResultNgClose(false))
    }

    /**
     * Shown on childFragmentManager, tagged with the dialog class name; the answer comes back
     * through onPositive or onNegative below.
     */
    private fun showDecideDialog() {
        DecideDialog
            .create(DecideDialog.Type.SelfieVerificationDropToAgeOnlyVerification)
            .show(childFragmentManager, DecideDialog::class.java.name)
    }

    override fun onCancelled(textPattern: DecideDialog.Type) = Unit

    /**
     * Only the age-only dialog type triggers work; the view model then ends the verification
     * process, and any other type is ignored.
     */
    override fun onPositive(
        textPattern: DecideDialog.Type,
        bundle: Bundle?,
    ) {
        when (textPattern) {
            is DecideDialog.Type.SelfieVerificationDropToAgeOnlyVerification -> viewModel.endVerificationProcessWithJustAgeVerification()
            else -> Unit
        }
    }

    /**
     * Declining keeps the user on this screen, and the tap is only recorded.
     */
    override fun onNegative(textPattern: DecideDialog.Type) {
        when (textPattern) {
            is DecideDialog.Type.SelfieVerificationDropToAgeOnlyVerification -> {
                analyticsLogHandler.log(
                    EventParameter.TapEventParameter.AgeVerificationResultNgPossibleSubmit(
                        1,
                        false,
                    ),
                )
            }

            else -> Unit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the content is
            // torn down together with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                when (val state = viewModel.uiState.collectAsStateWithLifecycle().value) {
                    is UiState.Ideal -> {
                        // Back press follows the same route as "use other options" instead of
                        // popping the back stack.
                        BackHandler {
                            handleLivenessResult(state.isDropToAgeVerificationOnly)
                        }

                        // Keyed on Unit, so the attempt counter rises once each time Ideal content
                        // enters composition, not on every recomposition.
                        LaunchedEffect(Unit) {
                            viewModel.incrementLivenessVerificationAttempts()
                        }

                        PairsThemeV3 {
                            LivenessContent(
                                isSelfieVerificationP3Target = state.isSelfieVerificationP3Target,
                                isDropToAgeVerificationOnly = state.isDropToAgeVerificationOnly,
                                onClickTakePhotoAgain = ::onRetakePhotoClicked,
                                onClickIdontWantContinue = ::showDecideDialog,
                                onClickUseOtherOptions = { handleLivenessResult(state.isDropToAgeVerificationOnly) },
                            )
                        }
                    }
                    // Nothing is drawn until the view model leaves Initial.
                    UiState.Initial -> {
                        // Do nothing
                    }
                }

                // Event collection is started from the content block, so navigation events are
                // handled once the content has been set.
                LaunchedEffect(Unit) {
                    observeUiAction()
                }
            }
        }
}
