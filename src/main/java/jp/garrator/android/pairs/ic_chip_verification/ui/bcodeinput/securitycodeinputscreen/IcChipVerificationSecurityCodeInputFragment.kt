/*
 * Hosts a Compose screen for entering the security code in the IC chip verification flow. It
 * connects two view models: a screen-scoped one that holds the typed input, and an activity-scoped
 * one shared across the flow's screens. When the screen opens, the field is filled from the shared
 * data. Edits then go only to the local view model. Leaving the screen either way writes the code
 * back to the shared one, and moving forward also logs analytics.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.securitycodeinputscreen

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
import unnamed.AnalyticsListener
import unnamed.IcChipVerificationSecurityCodeInputUiState
import unnamed.PairsThemeV3
import unnamed.IcChipVerificationSecurityCodeInputScreen
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.navigateSafely

class IcChipVerificationSecurityCodeInputFragment : ScreenFragment() {

    @Inject
    lateinit var navigator: ScreenIntentRouter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<IcChipVerificationSecurityCodeInputViewModel>

    @Inject
    lateinit var mainViewModelFactory: ViewModelFactory<IcChipVerificationViewModel>

    @Inject
    lateinit var analyticsService: AnalyticsListener

    /**
     * Scoped to the activity, so the code survives moving between this flow's fragments. The local
     * view model below is cleared with this fragment.
     */
    private val mainViewModel: IcChipVerificationViewModel by activityViewModels { mainViewModelFactory }
    private val securityCodeInputViewModel: IcChipVerificationSecurityCodeInputViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed, even while the fragment stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state: IcChipVerificationSecurityCodeInputUiState by securityCodeInputViewModel.uiState.collectAsStateWithLifecycle()
                // Prefill the input with the security code already held by the shared view model
                LaunchedEffect(Unit) {
                    // The Unit key runs this once per composition, so keystroke recompositions
                    // never reset the field. The call first suspends until the shared flow emits.
                    securityCodeInputViewModel.onSecurityCodeChanged(
                        mainViewModel.bCodeData.first().securityCode,
                    )
                }
                PairsThemeV3 {
                    IcChipVerificationSecurityCodeInputScreen(
                        onInput = ::onBackClick,
                        onChange = securityCodeInputViewModel::onSecurityCodeChanged,
                        onSubmit = ::onNextClick,
                        uiState = state,
                    )
                }
            }
        }
    }
    /**
     * A null code means nothing is saved, but back navigation still happens.
     */
    private fun onBackClick(securityCode: String?) {
        if (securityCode != null) mainViewModel.setSecurityCode(securityCode)
        findNavController().navigateUp()
    }

    /**
     * The code is stored in the shared view model before navigating, so the next screen can read
     * it.
     */
    private fun onNextClick(securityCode: String) {
        analyticsService.onEvent(Event.Action2.MyNumberAction.SecurityCode)
        analyticsLogHandler.log(EventParameter.ScreenEventParameter.MyNumberVerificationEnterSecurityCodeScreen())
        mainViewModel.setSecurityCode(securityCode)
        findNavController().navigateSafely(SecurityCodeInputFragmentDirections.navigateToNext())
    }
}
