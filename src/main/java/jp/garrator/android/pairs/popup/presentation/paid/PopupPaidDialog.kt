/*
 * This fragment shows a full-screen, untitled Compose dialog with a description and two buttons:
 * one opens the paid page, and the other closes the dialog. newInstance packs the description and
 * a PageViewLogSourceKey (stored as Serializable) into the fragment arguments. onCreateView and
 * openPaidPage read those arguments back, so the values are kept when the fragment is recreated.
 * appRouter must be assigned before the paid-page button is tapped.
 */
package jp.garrator.android.pairs.popup.presentation.paid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.BundleSerializableReader
import unnamed.DialogTheme
import unnamed.PairsThemeV3
import unnamed.PaidPopupBody
import unnamed.ScreenIntentRouter

class PopupPaidDialog : DialogScreenFragment() {

    companion object {
        private const val ARG_DESCRIPTION = "arg_description"
        private const val ARG_PAGE_LOG_SOURCE_KEY = "arg_page_log_source_key"

        private fun buildArguments(
            description: String,
            pageViewLogSourceKey: PageViewLogSourceKey,
        ): Bundle {
            return bundleOf(
                ARG_DESCRIPTION to description,
                ARG_PAGE_LOG_SOURCE_KEY to pageViewLogSourceKey,
            )
        }

        /**
         * Create the dialog through this method rather than the constructor; without these
         * arguments the description is blank and the paid-page button does nothing.
         */
        fun newInstance(description: String, pageViewLogSourceKey: PageViewLogSourceKey) =
            PopupPaidDialog().apply {
                arguments = buildArguments(
                    description = description,
                    pageViewLogSourceKey = pageViewLogSourceKey,
                )
            }
    }

    /**
     * Only openPaidPage reads this, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appRouter: ScreenIntentRouter

    private fun openPaidPage() {
        // If the key is absent, neither navigation nor dismiss happens, and the dialog stays open.
        arguments
            ?.let { BundleSerializableReader.read(it, ARG_PAGE_LOG_SOURCE_KEY, PageViewLogSourceKey::class.java) }
            ?.let { pageViewLogSourceKey ->
                requireActivity().startActivity(
                    appRouter.buildPageViewIntent(
                        context = requireContext(),
                        pageViewLogSourceKey = pageViewLogSourceKey,
                    )
                )
                // The dialog is dismissed only after the paid-page activity has been started.
                dismiss()
            }
    }

    @Suppress("CyclomaticComplexMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the destruction of the view tree's lifecycle owner
        // instead of to window detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsThemeV3 {
                val description = arguments?.getString(ARG_DESCRIPTION).orEmpty()
                PaidPopupBody(
                    modifier = Modifier.fillMaxWidth(),
                    description = description,
                    onGoToPaidPageButtonClick = ::openPaidPage,
                    onCloseButtonClick = ::dismiss,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog itself is created, or it has no effect.
        setStyle(STYLE_NO_TITLE, DialogTheme.FULL_SCREEN)
    }
}
