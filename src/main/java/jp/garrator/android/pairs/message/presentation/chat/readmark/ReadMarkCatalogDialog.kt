/*
 * Shows the read-mark catalog as a Compose bottom sheet that draws its content from the view
 * model's UI state. The same state flow is observed twice: the composition reads it to render, and
 * onViewCreated watches it for a selected catalog. When one is selected, the catalog key is posted
 * as a fragment result under this class's name and the sheet closes, so callers listen on that
 * request key. The injected factory must be set before the view model is first read, and that
 * first read happens while the view is created.
 */
package jp.garrator.android.pairs.message.presentation.chat.readmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AppRouter
import unnamed.PairsTheme
import unnamed.ThemeResources
import unnamed.ViewModelFactory

internal class ReadMarkCatalogDialog :
    BottomSheetScreenFragment() {

    @Inject
    lateinit var appRouter: AppRouter

    @Inject
    lateinit var factory: ViewModelFactory<ReadMarkCatalogViewModel>

    /**
     * The factory lambda runs only when the view model is first accessed, so it sees the injected
     * factory instead of an uninitialized lateinit.
     */
    private val viewModel by viewModels<ReadMarkCatalogViewModel> { factory }

    override fun getScreenEvent(): EventParameter.ScreenEventParameter =
        EventParameter.ScreenEventParameter.ReadMarkBottomSheet

    override fun getTheme(): Int = ThemeResources.PairsBottomSheet_Navigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, so the composition is
        // torn down with the view rather than with the dialog.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            PairsTheme {
                ReadMarkCatalogDialogContent(fragment = this@ReadMarkCatalogDialog, uiState = uiState)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreenEvent()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and resumes on restart, so selections are handled
            // only while the sheet is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Once a catalog is selected, hand its key back to the caller and close.
                viewModel.uiState.collectLatest { state ->
                    state.selectedCatalog?.let { catalogKey ->
                        setFragmentResult(
                            ReadMarkCatalogDialog::class.java.name,
                            bundleOf("catalogKey" to catalogKey),
                        )
                        dismiss()
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(): DialogFragment = ReadMarkCatalogDialog()
    }
}
