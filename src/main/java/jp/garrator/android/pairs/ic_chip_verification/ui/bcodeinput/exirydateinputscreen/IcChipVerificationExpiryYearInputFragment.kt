/*
 * Hosts a Compose screen where the user enters the expiry year for IC chip verification. Input
 * state lives in a view model scoped to this fragment, while the chosen year is written into a
 * view model shared across the activity's flow. When the screen is first composed, the input is
 * seeded from the first value of the shared flow. Next and back both copy the year into the shared
 * model before moving through the navigation stack.
 */
package jp.garrator.android.pairs.ic_chip_verification.ui.bcodeinput.exirydateinputscreen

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
import unnamed.PairsThemeV3
import unnamed.IcChipVerificationExpiryYearInputScreen
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory
import unnamed.navigateSafely

class IcChipVerificationExpiryYearInputFragment : ScreenFragment() {
    @Inject
    lateinit var screenIntentRouter: ScreenIntentRouter

    @Inject
    lateinit var analyticsService: AnalyticsListener

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<IcChipVerificationExpiryYearInputViewModel>
    /**
     * Fragment-scoped and created lazily through the injected factory, so injection must finish
     * before the first access.
     */
    private val expiryYearViewModel by viewModels<IcChipVerificationExpiryYearInputViewModel> { viewModelFactory }

    @Inject
    lateinit var mainViewModelFactory: ViewModelFactory<IcChipVerificationViewModel>
    /**
     * Activity-scoped, so every screen of the verification flow reads and writes the same
     * instance.
     */
    private val mainViewModel by activityViewModels<IcChipVerificationViewModel> { mainViewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Keeps the composition from outliving the fragment's view, which can be destroyed while
        // the fragment stays on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Collection pauses while the view lifecycle is below STARTED.
            val uiStateV2 by expiryYearViewModel.uiState.collectAsStateWithLifecycle()
            // The Unit key runs this only once per composition, and it suspends until
            // bCodeDataFlow emits.
            LaunchedEffect(Unit) {
                // Prefill the input with the expiry year held by the shared view model.
                with(expiryYearViewModel) {
                    onExpiryYearChanged(
                        mainViewModel.bCodeData.first().myNumberCardExpiryYear
                    )
                }
            }

            PairsThemeV3.ApplyTheme {
                IcChipVerificationExpiryYearInputScreen(
                    state = uiStateV2,
                    onDone = ::onNextClick,
                    onBack = ::onBackClick,
                    onInputChange = expiryYearViewModel::onExpiryYearChanged,
                )
            }
        }
    }

    private fun onNextClick(expiryYear: String) {
        analyticsService.onEvent(Event.Action2.MyNumberAction.ExpirationYear)
        analyticsLogHandler.log(EventParameter.ScreenEventParameter.MyNumberVerificationEnterExpiryYearScreen())
        // Written before navigating so the next screen already sees the year.
        mainViewModel.setExpiryYear(expiryYear)
        findNavController().navigate(ExpiryYearInputScreen.create())
    }

    private fun onBackClick(expiryYear: String?) {
        // A null year leaves the shared value unchanged.
        expiryYear?.let { mainViewModel.setExpiryYear(it) }
        findNavController().popBackStack()
    }
}
