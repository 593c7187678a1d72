/*
 * Shows the residence state picker as a bottom sheet drawn with Compose. It fetches the
 * activity-scoped view model through the injected assisted factory, which receives a saved state
 * handle. The sheet redraws whenever that model's uiState changes.
 */
package jp.garrator.android.pairs.account.ui.ato

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.PairsTheme

class ResidenceStateSelectBottomSheet : BottomSheetScreenFragment() {
    companion object {
        /**
         * Creates the sheet with no arguments, so the saved state handle starts with no defaults
         * from this fragment.
         */
        fun newInstance(): ResidenceStateSelectBottomSheet {
            return ResidenceStateSelectBottomSheet()
        }
    }

    /**
     * Must be injected before viewModel is first read, because the lazy block calls it.
     */
    @Inject
    lateinit var factory: PreventAccountTakeoverViewModel.Factory

    // Shared with the activity, created from the saved state handle through the assisted factory.
    private val viewModel: PreventAccountTakeoverViewModel by lazy {
        // Throws if the fragment is not attached, so viewModel must first be read after
        // attachment.
        val activity = requireActivity()
        // The factory runs only when the activity's store holds no instance yet, so later readers
        // get the same model.
        ViewModelProvider(
            activity.viewModelStore,
            object : AbstractSavedStateViewModelFactory(activity, arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    // The provider asks only for PreventAccountTakeoverViewModel here, so the cast
                    // matches.
                    @Suppress("UNCHECKED_CAST")
                    return factory.create(handle) as T
                }
            }
        )[PreventAccountTakeoverViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is discarded; only the ComposeView below is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when that
            // view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Stops collecting while the lifecycle is below STARTED.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                PairsTheme {
                    ResidenceModalBottomSheetScreen(
                        uiState = uiState.residenceUiState,
                        onBack = ::dismiss,
                        onSelect = { viewModel.setResidence(it); dismiss() },
                    )
                }
            }
        }
    }
}
