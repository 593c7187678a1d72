/*
 * The liveness check's loading screen: a loading indicator while its view model polls the liveness result, compares
 * the faces and records the identity proof (it polls while the screen is resumed). A final outcome goes on once: a
 * face match result to the result screen, a failure (with the failed count so far) to the error screen.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import unnamed.PairsThemeV3
import unnamed.navigateTo

class LivenessLoadingFragment : ScreenFragment() {

    internal lateinit var factory: LivenessLoadingViewModel.Factory

    /** Built from the fragment's arguments (LivenessLoadingFragmentArgs), which seed its handle. */
    private val viewModel: LivenessLoadingViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return factory.create2(extras.createSavedStateHandle()) as T
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 { Loading(modifier = Modifier.fillMaxSize()) }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        val args = LivenessLoadingFragmentArgs.fromBundle(requireArguments())
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.matchResultFlow.filterNotNull().collect { result ->
                        viewModel.clearMatchResult()
                        findNavController().navigateTo(ActionLivenessLoadingFragmentDirections.actionToLivenessSuccess(result.isMatch))
                    }
                }
                viewModel.retryCountFlow.filterNotNull().collect { failedCount ->
                    viewModel.clearRetryCount()
                    findNavController().navigateTo(
                        ActionLivenessLoadingFragmentDirections.actionToLivenessError(args.recordTime, failedCount),
                    )
                }
            }
        }
    }
}
