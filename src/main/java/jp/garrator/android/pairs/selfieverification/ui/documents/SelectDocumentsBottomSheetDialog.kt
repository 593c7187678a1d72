/*
 * Shows a bottom sheet whose body is a Compose list of every document type. Picking one first
 * tells the view model, then navigates to the camera destination with that type. The list's click
 * lambda reaches back into this fragment through the companion's handleDocumentSelected, because
 * navigateWithDocument is private.
 */
package jp.garrator.android.pairs.selfieverification.ui.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter
import unnamed.SessionViewModel
import unnamed.ThemeResources
import unnamed.ViewModelFactory
import unnamed.navigate

class SelectDocumentsBottomSheetDialog : BottomSheetScreenFragment() {

    // The injected factory is used directly as the view model provider factory.
    private val viewModel by viewModels<SessionViewModel> { factory }

    /**
     * Must be assigned before viewModel is first read, which happens in onViewCreated or on a
     * pick, because the lazy viewModels delegate reads it then. Otherwise lateinit access throws.
     */
    lateinit var factory: ViewModelFactory<SessionViewModel>
    lateinit var callbacks: ScreenIntentRouter

    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class result is discarded; the ComposeView built below becomes the fragment's
        // view.
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed rather than on
            // window detach, so it lives as long as the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                PairsThemeV3.ApplyTheme {
                    DocumentPickerContent(this@SelectDocumentsBottomSheetDialog).renderList()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.onScreenCreated()
    }

    private fun navigateWithDocument(documentType: DocumentType) {
        // The view model is told first, so it sees the pick before the navigation call runs.
        viewModel.onDocumentSelected(documentType)

        findNavController().navigate(
            SelectDocumentsBottomSheetDirections.actionFor(documentType = documentType)
        )
    }

    companion object {

        /**
         * Bridges the private navigateWithDocument to DocumentPickerContent, which only holds a
         * reference to the dialog.
         */
        fun handleDocumentSelected(dialog: SelectDocumentsBottomSheetDialog, documentType: DocumentType) =
            dialog.navigateWithDocument(documentType)
    }
}
