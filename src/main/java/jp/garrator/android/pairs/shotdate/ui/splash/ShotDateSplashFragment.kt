/*
 * Shows the splash screen as Compose content inside a ComposeView and reacts to one-shot events
 * from its view model. The UI state flow is collected in composition and passed to
 * SplashScreenContent. A separate event stream is collected on the view lifecycle and routed
 * through EventCollector, which turns each event into a navigation or into finishing the activity.
 */
package jp.garrator.android.pairs.shotdate.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import kotlinx.coroutines.launch
import unnamed.FlowCollector2
import unnamed.FinishEvent
import unnamed.ModifierFactory2
import unnamed.NoOpHandler
import unnamed.PairsTheme
import unnamed.SecondaryEvent
import unnamed.SplashEvent
import unnamed.ViewModelFactory
import unnamed.navigateTo

class ShotDateSplashFragment : ScreenFragment() {

    lateinit var factory: ViewModelFactory<ShotDateSplashViewModel>

    /**
     * viewModels creates the view model lazily, so factory must be assigned before onCreateView
     * first reads the view model.
     */
    private val viewModel: ShotDateSplashViewModel by viewModels { factory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the destruction of the view tree's lifecycle owner,
        // rather than to the view being detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val viewState by viewModel.uiState.collectAsState()
            PairsTheme(ModifierFactory2.create()) {
                SplashScreenContent(
                    fragment = this@ShotDateSplashFragment,
                    viewState = viewState
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns, so no navigation or finish is attempted while the fragment is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(EventCollector(this@ShotDateSplashFragment))
            }
        }
    }

    private class EventCollector(private val fragment: ShotDateSplashFragment) :
        FlowCollector2<SplashEvent> {
        /**
         * Each event maps to exactly one action. NoOpHandler navigates to the SplashFactory
         * primary destination, SecondaryEvent navigates to the secondary destination, and
         * FinishEvent closes the host activity.
         */
        override suspend fun emit(value: SplashEvent) {
            when (value) {
                NoOpHandler -> {
                    fragment.findNavController().navigateTo(SplashFactory.createPrimary())
                }
                SecondaryEvent -> {
                    fragment.findNavController().navigateTo(SplashFactory.createSecondary())
                }
                FinishEvent -> {
                    // requireActivity throws if the fragment is no longer attached to an activity.
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
