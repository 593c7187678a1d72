/*
 * The server's premium option popup (PopupRouter's createPremiumOptionDialog), written plainly after
 * the paid popup: the server's description above a button that opens the premium option's page
 * under the popup's page-view source, and one that closes the dialog. newInstance packs the
 * description and the source into the fragment arguments, so they survive recreation.
 */
package jp.garrator.android.pairs.popup.presentation.premiumoption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.AppTheme
import unnamed.BundleSerializableReader
import unnamed.DialogTheme
import unnamed.PairsThemeV3
import unnamed.PrimaryButton
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.TextButton

/**
 * Both arguments are read where they are used: openPremiumPage reads the source key when the
 * button is tapped, and the composition reads the description while the content is built. Neither
 * is cached in a field.
 */
class PopupPremiumOptionDialog : DialogScreenFragment() {

    companion object {
        private const val ARG_DESCRIPTION = "arg_description"
        /**
         * openPremiumPage reads the PageViewLogSourceKey back under this key through
         * BundleSerializableReader, asking for that class. Storing it under another key or type
         * makes the tap do nothing.
         */
        private const val ARG_PAGE_LOG_SOURCE_KEY = "arg_page_log_source_key"

        fun newInstance(description: String, pageViewLogSourceKey: PageViewLogSourceKey) =
            PopupPremiumOptionDialog().apply {
                arguments = bundleOf(
                    ARG_DESCRIPTION to description,
                    ARG_PAGE_LOG_SOURCE_KEY to pageViewLogSourceKey,
                )
            }
    }

    /**
     * This must be assigned before the premium button is tapped. Reading a lateinit property that
     * was never set throws UninitializedPropertyAccessException.
     */
    lateinit var appRouter: ScreenIntentRouter

    private fun openPremiumPage() {
        // If the arguments are absent or hold no readable source key, the function returns early.
        // No screen starts and the dialog stays open.
        val pageViewLogSourceKey = arguments?.let {
            BundleSerializableReader.read(it, ARG_PAGE_LOG_SOURCE_KEY, PageViewLogSourceKey::class.java)
        } ?: return
        // The intent is started from the host activity, so requireActivity throws if the dialog is
        // no longer attached. true is passed to createFlaggedIntent as it stands.
        requireActivity().startActivity(appRouter.createFlaggedIntent(requireContext(), pageViewLogSourceKey, true))
        // The dialog is dismissed only after startActivity has been called. On the early return
        // above, it is not dismissed.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog window is created, which is why this runs in
        // onCreate. STYLE_NO_TITLE removes the window title, and DialogTheme.FULL_SCREEN supplies
        // the theme.
        setStyle(STYLE_NO_TITLE, DialogTheme.FULL_SCREEN)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        // The composition is disposed with each view's lifecycle, not the fragment's. A recreated
        // view therefore composes afresh and reads the arguments again.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PairsThemeV3 {
                Surface(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        Text(
                            text = arguments?.getString(ARG_DESCRIPTION).orEmpty(),
                            style = AppTheme.typography.bodyLarge,
                            textAlign = TextAlign.Center,
                        )
                        PrimaryButton(onClick = ::openPremiumPage) { Text(stringResource(StringResources2.premiumTitle)) }
                        TextButton(onClick = ::dismiss) { Text(stringResource(StringResources2.close)) }
                    }
                }
            }
        }
    }
}
