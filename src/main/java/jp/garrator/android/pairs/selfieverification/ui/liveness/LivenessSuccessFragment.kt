/*
 * Shows the result screen after a successful liveness check, then may offer an in-app review
 * prompt before finishing the host activity. The view model is built lazily through an injected
 * factory and a SavedStateHandle seeded with the fragment arguments. A Compose view renders its UI
 * state, and two flow collectors tied to the view lifecycle react to its close and review signals.
 * The review dialog's buttons log the choice, then set the close flag that the other collector
 * turns into finishing the activity.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.PairsThemeV3
import unnamed.showPickerDialog

class LivenessSuccessFragment : ScreenFragment() {

    @Inject
    internal lateinit var factory: LivenessSuccessViewModel.Factory

    private val argsLazy by navArgs<LivenessSuccessFragmentArgs>()

    /**
     * Lazy so the injected factory is only read when the view model is first used, in
     * onCreateView; the factory must be injected before then.
     */
    private val viewModelLazy = lazy {
        // Passing the fragment arguments as default args seeds the SavedStateHandle with them.
        val savedStateFactory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                // The cast is unchecked because the factory's return type does not match the
                // generic T.
                return factory.create2(handle) as T
            }
        }
        ViewModelProvider(this, savedStateFactory)
            .get(LivenessSuccessViewModel::class.java)
    }
    private val viewModel by viewModelLazy

    private fun observeShouldCloseScreen() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only a true value finishes the activity; false is ignored.
                viewModel.closeRequested.collectLatest { shouldCloseScreen ->
                    if (shouldCloseScreen) requireActivity().finish()
                }
            }
        }
    }

    private fun observeShouldRequestReview() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.reviewPending.collectLatest { shouldRequestReview ->
                    if (shouldRequestReview) {
                        // This is launched in the fragment's scope, not inside this block. So the
                        // dialog coroutine is not cancelled when collectLatest receives a new
                        // value or the view drops below STARTED.
                        lifecycleScope.launch {
                            showPickerDialog(
                                onPositive = {
                                    analyticsLogHandler.log(
                                        EventParameter.TapEventParameter.RequestInAppReview(
                                            screen = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_OK,
                                            isSuccess = true
                                        )
                                    )
                                    viewModel.markReviewDismissed()
                                    viewModel.markCloseRequested()
                                },
                                onNegative = {
                                    analyticsLogHandler.log(
                                        EventParameter.TapEventParameter.RequestInAppReview(
                                            screen = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_OK,
                                            isSuccess = false
                                        )
                                    )
                                    viewModel.markCloseRequested()
                                }
                            )
                        }
                    }
                    // Runs for every emitted value, true or false, right after the dialog
                    // coroutine is launched rather than after a button is tapped.
                    viewModel.clearReviewRequested()
                }
            }
        }
    }

    /**
     * The checkbox state from the screen is passed straight to the view model.
     */
    private fun onCloseClicked(isChecked: Boolean) = viewModel.onCloseClicked(isChecked)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the fragment's view lifecycle, so it does not outlive
        // the view while the fragment sits on the back stack.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            PairsThemeV3.ApplyTheme {
                // Collection pauses below STARTED, and uiState resumes on restart.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                LivenessSuccessScreen(
                    uiState = uiState,
                    onClose = ::onCloseClicked,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, including when the view is recreated.
        viewModel.onScreenShown()

        // Both observers use viewLifecycleOwner, so they must start only once the view exists, as
        // they do here.
        observeShouldRequestReview()
        observeShouldCloseScreen()
    }
}
