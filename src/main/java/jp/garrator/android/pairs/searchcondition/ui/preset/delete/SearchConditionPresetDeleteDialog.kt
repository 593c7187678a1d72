/*
 * Shows the preset-deletion screen inside a dialog fragment. The view model is built lazily with
 * the injected factory and the Compose screen renders from it. The fragment dismisses itself when
 * the view model emits Dismissed. factory must be set before viewModel is first read, which
 * happens when the content composes or when onViewCreated starts collecting.
 */
package jp.garrator.android.pairs.searchcondition.ui.preset.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import kotlinx.coroutines.launch
import unnamed.ThemeResources as DialogStyles
import unnamed.PairsTheme

class SearchConditionPresetDeleteDialog : DialogScreenFragment() {

    /**
     * This is assigned from outside, and reading viewModel before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: SearchConditionPresetDeleteViewModel.Factory

    // View model built through a saved-state factory that hands the SavedStateHandle to the assisted factory
    private val viewModel: SearchConditionPresetDeleteViewModel by lazy {
        // The fragment's arguments become the SavedStateHandle defaults, so values passed in at
        // creation reach the view model through handle. ViewModelProvider keeps a single instance
        // across configuration changes.
        ViewModelProvider(this, object : AbstractSavedStateViewModelFactory(this, arguments) {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(
                key: String,
                modelClass: Class<VM>,
                handle: SavedStateHandle
            ): VM = factory.create2(handle) as VM
        }).get(SearchConditionPresetDeleteViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, DialogStyles.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view lifecycle owner is destroyed, so a recreated
        // view builds a fresh one.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsTheme {
                SearchConditionPresetDeleteScreen(viewModel = viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts each time it
            // returns there. Events are not collected while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        UiEvent.Dismissed -> {
                            dismiss()
                        }
                    }
                }
            }
        }
    }
}
