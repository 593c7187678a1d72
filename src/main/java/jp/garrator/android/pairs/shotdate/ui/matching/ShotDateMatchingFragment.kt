/*
 * Hosts the matching screen as a Compose view inside a fragment, with the variant supplied through
 * navigation arguments. In onCreateView the fragment logs an analytics event when the variant is
 * FORCED_EXIT0. It then renders the view model's state inside the app theme, passing the fragment
 * itself along to the content.
 */
package jp.garrator.android.pairs.shotdate.ui.matching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.Environment
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.ShotDateMatchingFragmentArgs
import unnamed.ViewModelFactory

class ShotDateMatchingFragment : ScreenFragment() {

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var appComponent: Environment

    @Inject
    lateinit var factory: ViewModelFactory<ShotDateMatchingViewModel>

    private val navArgs by navArgs<ShotDateMatchingFragmentArgs>()
    /**
     * Created lazily on first read, inside composition, so the injected factory must already be
     * set by then.
     */
    private val viewModel: ShotDateMatchingViewModel by viewModels { factory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())

        // This runs on every view creation, so a recreated view, for example after returning from
        // the back stack, logs the event again.
        if (navArgs.matchingUiData == ShotDateMatchingUiData.FORCED_EXIT0) {
            analyticsLogHandler.handleEvent(
                EventParameter.ScreenEventParameter.ShotDateCallForcedExit0(
                    timestamp = System.currentTimeMillis(),
                )
            )
        }

        // Ties disposal of the composition to the view tree's lifecycle owner being destroyed,
        // rather than to the view being detached from the window.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            // collectAsState with no initial value requires a StateFlow, and each new emission
            // recomposes the content.
            val uiState by viewModel.observeState()
                .collectAsState()

            PairsTheme {
                ShotDateMatchingContent(this@ShotDateMatchingFragment, uiState)
            }
        }

        return view
    }
}
