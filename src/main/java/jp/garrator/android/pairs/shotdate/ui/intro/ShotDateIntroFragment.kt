/*
 * Hosts the shot-date intro flow in a Compose view. The view model's UI state is collected and
 * rendered by ShotDateIntroScreen, and the screen's callbacks send area, spot and consent choices
 * back to the view model. Navigation runs separately, through a one-shot event stream collected
 * only while the view is at least started, so a NavigateNext event moves to the next destination.
 * Each recomposition also passes the current state to a tracker that logs a screen analytics event
 * the first time each content stage is shown.
 */
package jp.garrator.android.pairs.shotdate.ui.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId
import kotlinx.coroutines.launch
import unnamed.IntroCompletedEvent
import unnamed.PairsTheme
import unnamed.ViewModelFactory
import unnamed.defaultThemeConfig
import unnamed.navigateSafely

class ShotDateIntroFragment : ScreenFragment() {

    /**
     * Must be assigned before viewModel is first read, because the lazy viewModels delegate calls
     * this factory on first access; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var factory: ViewModelFactory<ShotDateIntroViewModel>

    private val viewModel: ShotDateIntroViewModel by viewModels { factory }

    /**
     * These flags live only on the fragment instance and are not saved to the Bundle, so a
     * recreated fragment starts at false and can log each screen event again.
     */
    private var dateAreaEventSent = false
    private var guidelineEventSent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than when it is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme(defaultThemeConfig()) {
                    val uiState = viewModel.uiState.collectAsState()
                    // Runs on every recomposition of this block, so the sent flags in trackState
                    // are what keep a stage from being logged more than once.
                    trackState(uiState.value)

                    val modifier = Modifier
                        .fillMaxWidth()
                        .systemBarsPadding()

                    val onFinish = {
                        requireActivity().finish()
                    }
                    val onAreaSelected = { areaId: AreaId ->
                        viewModel.toggleArea(areaId)
                    }
                    val onSpotSelected = { spotId: SpotId ->
                        viewModel.toggleSpot(spotId)
                    }
                    val onGuidelineCheckChanged = { checked: Boolean ->
                        viewModel.setConsentChecked(checked)
                    }
                    val onGuidelineAccepted = {
                        viewModel.submit()
                    }

                    ShotDateIntroScreen(
                        uiState = uiState.value,
                        onClickClose = onFinish,
                        onClickArea = onAreaSelected,
                        onClickSpot = onSpotSelected,
                        onCheckGuideline = onGuidelineCheckChanged,
                        onClickSubmit = onGuidelineAccepted,
                        modifier = modifier
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted when it
            // returns, so findNavController is only called while the view is at least started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        IntroCompletedEvent -> findNavController().navigateSafely(ShotDateIntroFragmentDirections.actionToNext())
                    }
                }
            }
        }
    }

    // Sends each screen event only once per fragment instance.
    private fun trackState(uiState: ShotDateIntroUiState) {
        when (uiState.content) {
            ShotDateIntroUiState.AreaSelection -> {
                if (!dateAreaEventSent) {
                    // The timestamp is the wall-clock time of the first composition that showed
                    // the area selection stage.
                    analyticsLogHandler.log(EventParameter.ScreenEventParameter.ShotDateIntroSettingsDateArea(System.currentTimeMillis()))
                    dateAreaEventSent = true
                }
            }
            is ShotDateIntroUiState.ConsentGuideline -> {
                if (!guidelineEventSent) {
                    analyticsLogHandler.log(EventParameter.ScreenEventParameter.ShotDateIntroSettingsGuideline(System.currentTimeMillis()))
                    guidelineEventSent = true
                }
            }
            else -> Unit
        }
    }
}
