/*
 * Shows a Compose screen where the user enters a date of birth, and passes the result back to
 * state shared across the activity. Two view models work together: a screen-scoped one holds the
 * value being edited, and an activity-scoped one supplies the starting value and receives the
 * final one. On first composition the shared date is copied into the local model, and each edit
 * goes only to the local model. Back saves a non-null value before popping, while Next logs
 * analytics, saves the value and then navigates forward.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.dobinputscreen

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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.ic_chip_verification.ui.IcChipVerificationViewModel
import kotlinx.coroutines.flow.first
import unnamed.IcChipVerificationDobInputScreen
import unnamed.AnalyticsService
import unnamed.ApplyTheme
import unnamed.ViewModelFactory
import unnamed.navigateSafely

internal class IcChipVerificationDobInputFragment : ScreenFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<IcChipVerificationDobInputViewModel>

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var mainViewModelFactory: ViewModelFactory<IcChipVerificationViewModel>

    /**
     * Scoped to this fragment, so the edited value is held here, apart from the shared model,
     * until back or next copies it over.
     */
    private val dobInputViewModel: IcChipVerificationDobInputViewModel by viewModels { viewModelFactory }

    @Suppress("CognitiveComplexMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is tied to the fragment's view lifecycle rather than to window
            // attachment, so it is disposed together with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                val uiState by dobInputViewModel.uiState.collectAsStateWithLifecycle()

                // Prefill the input with the date of birth already held by the shared view model
                LaunchedEffect(Unit) {
                    // first() reads the shared state once, so later changes to the shared date do
                    // not overwrite what the user is typing.
                    dobInputViewModel.onDobChanged(mainViewModel.bCodeData.first().dob)
                }

                ApplyTheme {
                    IcChipVerificationDobInputScreen(
                        state = uiState,
                        onNavigationClick = ::onBackClick,
                        onSubmitClick = ::onNextClick,
                        onDobChange = dobInputViewModel::onDobChanged,
                    )
                }
            }
        }
    }

    /**
     * Shared with other fragments of the same activity; it is resolved lazily, only when the
     * effect or a click handler first uses it.
     */
    private val mainViewModel: IcChipVerificationViewModel by activityViewModels { mainViewModelFactory }

    private fun onBackClick(dob: String?) {
        // A null date leaves the shared value unchanged, but the screen still pops.
        if (dob != null) {
            mainViewModel.setDob(dob)
        }
        findNavController().popBackStack()
    }

    private fun onNextClick(dob: String) {
        analyticsService.onEvent(Event.Action2.MyNumberAction.DobInput)
        analyticsLogHandler.track(
            EventParameter.ScreenEventParameter.MyNumberVerificationEnterDobScreen()
        )
        // The date is saved before navigating, so the next screen reads the updated value from the
        // shared model.
        mainViewModel.setDob(dob)
        findNavController().navigateSafely(
            DobInputScreenFactory.createScreen()
        )
    }
}
