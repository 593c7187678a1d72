/*
 * Hosts a Compose screen for choosing one of the user's joined communities, with its state held by
 * a view model that is built lazily on first use. The view model comes from an assisted-injection
 * factory wrapped in a saved-state factory, so it receives a SavedStateHandle seeded from this
 * fragment's arguments. onCreateView builds a ComposeView that collects the view model's uiState
 * and passes the state and the view model to the content composable. onViewCreated then logs a
 * screen analytics event.
 */
package jp.garrator.android.pairs.mypage.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter

class PinnedCommunitySelectJoinedCommunityFragment : ScreenFragment() {
    @Inject
    lateinit var factory: PinnedCommunitySelectJoinedCommunityViewModel.Factory

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    // Built through the assisted factory with the fragment's SavedStateHandle
    private val viewModel: PinnedCommunitySelectJoinedCommunityViewModel by lazy {
        val fragment: Fragment = this
        val savedStateViewModelFactory =
            object : AbstractSavedStateViewModelFactory(fragment, fragment.arguments) {
                override fun <VM : ViewModel> create(
                    key: String,
                    modelClass: Class<VM>,
                    handle: SavedStateHandle,
                ): VM {
                    // The cast is unchecked because factory.create ignores modelClass. This holds
                    // only while the get call below asks for
                    // PinnedCommunitySelectJoinedCommunityViewModel alone.
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(handle) as VM
                }
            }
        // Because the provider is scoped to this fragment, a stored instance is reused across
        // configuration changes, and create runs only when no instance exists yet.
        ViewModelProvider(fragment, savedStateViewModelFactory)
            .get(PinnedCommunitySelectJoinedCommunityViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // ライフサイクルが生きている間はDisposeしない
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            // Collection stops while the lifecycle is below STARTED and resumes afterwards, so
            // uiState drives recomposition only while the screen is visible.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle(
                lifecycle = lifecycle,
            )
            PairsThemeV3.ApplyTheme {
                // Inside apply, this is the ComposeView, not the fragment.
                PinnedCommunitySelectJoinedCommunityContent(
                    viewModel = viewModel,
                    view = this,
                    uiState = uiState,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so the event is sent again whenever the view is
        // recreated.
        analyticsLogHandler.sendScreenEvent(EventParameter.ScreenEventParameter.CommunityPhotoUploadSelectCommunity)
    }
}
