/*
 * Shows a frameless Compose dialog that displays a sent-message description and offers submit and
 * close actions. newInstance stores the description and a page-view log source key in the fragment
 * arguments. onCreateView reads the description back for the screen. openFemaleRegularPlanLp reads
 * the key back when submit is clicked, builds an intent through the injected router, starts it and
 * dismisses. The argument key strings written in createArguments must match the ones read later,
 * or the reads find nothing.
 */
package jp.garrator.android.pairs.popup.presentation.femaleregularplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.BundleSerializableReader
import unnamed.DialogTheme
import unnamed.PairsThemeV3
import unnamed.PopupFemaleRegularPlanSubscriptionRequestScreen
import unnamed.ScreenIntentRouter
import unnamed.createBundle

class PopupFemaleRegularPlanSubscriptionRequestDialog : DialogScreenFragment() {

    /**
     * Injected before use, and reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    companion object {
        fun newInstance(
            sentMessageDescription: String,
            pageViewLogSourceKey: PageViewLogSourceKey,
        ): PopupFemaleRegularPlanSubscriptionRequestDialog {
            return PopupFemaleRegularPlanSubscriptionRequestDialog().apply {
                // Arguments outlive fragment re-creation, so both values are still available after
                // a configuration change.
                arguments = createArguments(
                    sentMessageDescription,
                    pageViewLogSourceKey,
                )
            }
        }

        private fun createArguments(
            sentMessageDescription: String,
            pageViewLogSourceKey: PageViewLogSourceKey,
        ) = createBundle(
            "arg_description" to sentMessageDescription,
            "arg_page_log_source_key" to pageViewLogSourceKey,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the no-frame style and theme are in place before the dialog window
        // is created.
        setStyle(STYLE_NO_FRAME, DialogTheme.NoBackgroundDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    PopupFemaleRegularPlanSubscriptionRequestScreen(
                        modifier = Modifier.fillMaxHeight(),
                        description = requireArguments().getString("arg_description").orEmpty(),
                        onClickSubmit = ::openFemaleRegularPlanLp,
                        onClickClose = {
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    private fun openFemaleRegularPlanLp() {
        // If the key cannot be read, the method returns early and leaves the dialog open, so
        // nothing is launched.
        val pageViewLogSourceKey = BundleSerializableReader.read(
            requireArguments(),
            "arg_page_log_source_key",
            PageViewLogSourceKey::class.java,
        ) ?: return

        val intent = appRouter.buildPageViewIntentWithOptions(requireContext(), pageViewLogSourceKey, true)
        requireContext().startActivity(intent)
        // Runs only after startActivity returns, so an exception while launching leaves the dialog
        // visible.
        dismiss()
    }
}
