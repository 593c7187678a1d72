/*
 * Shows a Compose evaluation screen for a group talk room and wires it to a view model made by an
 * injected assisted factory. Each time the view is created, the fragment starts collecting the
 * view model's notifications, builds the screen from its UI state, and then calls reload. User
 * actions go to the view model, except skip, which navigates. Both skip and the Reset notification
 * go to the approach destination with the room id from the navigation arguments.
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.PairsTheme
import androidx.compose.material.darkColors

internal class GroupTalkHostEvaluationFragment : ScreenFragment() {

    /**
     * Must be injected before viewModel is first read, because the lazy block calls
     * factory.create.
     */
    @Inject
    lateinit var factory: GroupTalkHostEvaluationViewModel.Factory

    private val navArgs: HostEvaluationFragmentArgs by navArgs()

    // The view model is created through the assisted factory with the fragment's saved state handle.
    private val viewModel: GroupTalkHostEvaluationViewModel by lazy {
        // ViewModelProvider returns the instance already stored for this fragment, so the factory
        // only runs when none exists yet. The fragment arguments seed the SavedStateHandle as
        // default state.
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    // The cast is unchecked because the factory always returns
                    // GroupTalkHostEvaluationViewModel, whatever modelClass asks for.
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(handle) as T
                }
            }
        )[GroupTalkHostEvaluationViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Collection is tied to the view lifecycle scope, so it stops when the view is destroyed
        // and starts again with each new view.
        observeNotification()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme(colors = darkColors()) {
                    GroupTalkHostEvaluationScreen(
                        liveData = viewModel.uiState,
                        closeClick = {
                            findNavController().navigate(
                                ActionHostEvaluationDirections.toApproach(navArgs.roomId)
                            )
                        },
                        primaryClick = { viewModel.submit() },
                        selectionClick = { index, value ->
                            viewModel.updateSelection(index, value)
                        }
                    )
                }
            }
        }.also {
            // Runs on every view creation, after the screen is built and notifications are being
            // observed.
            viewModel.reload()
        }
    }

    private fun observeNotification() {
        viewModel.notifications.onEach { action ->
            when (action) {
                GroupTalkHostEvaluationViewModel.Action2.Reset -> {
                    findNavController().navigate(
                        ActionHostEvaluationDirections.toApproach(navArgs.roomId)
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
