/*
 * Shows a Compose dialog with a description and an action that opens a page through an app router
 * and then closes the dialog. newInstance stores the description and a page-view log source key in
 * the fragment arguments. onCreateView reads the description back, and openLadiesOptionPage reads
 * the key. appRouter is lateinit and must be assigned before the action fires.
 */
package jp.garrator.android.pairs.popup.presentation.ladiesoption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.BundleSerializableReader
import unnamed.DialogTheme
import unnamed.LadiesOptionScreen
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter

class PopupLadiesOptionDialog : DialogScreenFragment() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appRouter: ScreenIntentRouter


    // Does nothing when no log source key was passed in the arguments.
    private fun openLadiesOptionPage() {
        val logSourceKey = arguments?.let {
            BundleSerializableReader.read(it, ARG_PAGE_LOG_SOURCE_KEY, PageViewLogSourceKey::class.java)
        } ?: return
        val intent = appRouter.buildSearchIntent(
            requireContext(),
            logSourceKey,
        )
        requireActivity().startActivity(intent)
        // Dismissal follows the startActivity call, so if starting the activity throws, the dialog
        // stays open.
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    // A missing arguments bundle or description shows an empty description instead
                    // of failing.
                    val description = arguments?.getString(ARG_DESCRIPTION) ?: ""

                    LadiesOptionScreen(
                        description = description,
                        onOpenLadiesOptionPage = ::openLadiesOptionPage,
                        onClose = ::dismiss,
                        modifier = Modifier.h(),
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it has no effect.
        // STYLE_NO_TITLE drops the title area.
        setStyle(STYLE_NO_TITLE, DialogTheme.STYLE)
    }

    companion object {
        private const val ARG_DESCRIPTION = "arg_description"
        private const val ARG_PAGE_LOG_SOURCE_KEY = "arg_page_log_source_key"

        /**
         * These keys must match the ones read in onCreateView and openLadiesOptionPage. bundleOf
         * throws IllegalArgumentException if the key object is not a type a Bundle can hold.
         */
        fun createArguments(
            description: String,
            pageViewLogSourceKey: PageViewLogSourceKey,
        ): Bundle {
            return bundleOf(
                ARG_DESCRIPTION to description,
                ARG_PAGE_LOG_SOURCE_KEY to pageViewLogSourceKey,
            )
        }

        fun newInstance(
            description: String,
            pageViewLogSourceKey: PageViewLogSourceKey,
        ): PopupLadiesOptionDialog {
            return PopupLadiesOptionDialog().apply {
                arguments = createArguments(description, pageViewLogSourceKey)
            }
        }
    }
}
