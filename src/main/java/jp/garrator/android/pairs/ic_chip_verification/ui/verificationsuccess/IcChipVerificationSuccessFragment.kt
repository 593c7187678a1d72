/*
 * Shows the IC-chip verification success screen in Compose and drives it from the view model's
 * uiState, sending the close button to the view model. Once the view exists, it logs the screen
 * view and a success event. It then watches two view-model flows while the view is at least
 * STARTED. When shouldRequestReview is true, it shows a picker dialog whose two callbacks log the
 * user's choice and call markReviewCompleted. A true value on reviewCompleted finishes the
 * activity.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.verificationsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.ApplyTheme
import unnamed.ViewModelFactory
import unnamed.IcChipVerificationSuccessScreen
import unnamed.showPickerDialog

class IcChipVerificationSuccessFragment : ScreenFragment() {

    /**
     * Must be assigned before viewModel is first read, because the viewModels delegate calls this
     * factory lazily on that first access.
     */
    lateinit var viewModelFactory: ViewModelFactory<IcChipVerificationSuccessViewModel>
    lateinit var analyticsService: AnalyticsListener

    private val viewModel: IcChipVerificationSuccessViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsStateWithLifecycle pauses collection while the view lifecycle is below
                // STARTED, so hidden screens don't recompose.
                val uiState by viewModel.getUiState().collectAsStateWithLifecycle()

                ApplyTheme {
                    IcChipVerificationSuccessScreen(
                        state = uiState,
                        onClick = viewModel::requestReviewIfEligible,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view logs both events again.
        viewModel.logScreenView()
        analyticsService.onEvent(Event.Feature.MyNumberResult.Success)

        observeShouldRequestReview()
        observeShouldCloseScreen()
    }

    private fun observeShouldRequestReview() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getShouldRequestReview().collectLatest { shouldPromote ->
                    if (shouldPromote) {
                        // Launched in the fragment's scope, not inside collectLatest, so the
                        // collector doesn't wait for the dialog. A newer flow value or the view
                        // stopping won't cancel an open dialog.
                        lifecycleScope.launch {
                            showPickerDialog(
                                {
                                    analyticsLogHandler.log(
                                        EventParameter.TapEventParameter.RequestInAppReview(
                                            screen = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_OK,
                                            isSuccess = true,
                                        ),
                                    )
                                    // Only the accept path marks the prompt as shown; both paths
                                    // mark completion.
                                    viewModel.markReviewPrompted()
                                    viewModel.markReviewCompleted()
                                },
                                {
                                    analyticsLogHandler.log(
                                        EventParameter.TapEventParameter.RequestInAppReview(
                                            screen = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_OK,
                                            isSuccess = false,
                                        ),
                                    )
                                    viewModel.markReviewCompleted()
                                },
                            )
                        }
                    }
                    // Runs for every emitted value, whether true or false, right after the dialog
                    // launch is queued and before the user answers.
                    viewModel.clearReviewPending()
                }
            }
        }
    }

    private fun observeShouldCloseScreen() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getReviewCompleted().collectLatest { shouldClose ->
                    if (shouldClose) {
                        // Ends the whole hosting activity, not just this fragment; false values do
                        // nothing.
                        requireActivity().finish()
                    }
                }
            }
        }
    }
}
