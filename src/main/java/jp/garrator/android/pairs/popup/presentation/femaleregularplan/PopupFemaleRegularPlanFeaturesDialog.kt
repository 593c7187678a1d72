/*
 * Shows a frameless dialog whose content is a Compose popup screen with submit and close actions.
 * The page-view log source key given to newInstance travels only through the fragment arguments
 * bundle and is read back when submit fires. On submit, the injected router builds an intent from
 * that key, the activity is started and the dialog dismisses. Close only dismisses. Create the
 * dialog through newInstance, because requireArguments throws if no arguments were set.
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
import unnamed.PopupFemaleRegularPlanFeaturesScreen
import unnamed.ScreenIntentRouter
import unnamed.createBundle

/**
 * 通常プラン会員の機能紹介モーダル
 */
class PopupFemaleRegularPlanFeaturesDialog : DialogScreenFragment() {
    companion object {
        fun newInstance(pageViewLogSourceKey: PageViewLogSourceKey): PopupFemaleRegularPlanFeaturesDialog {
            return PopupFemaleRegularPlanFeaturesDialog().apply {
                // Keeping the key in arguments rather than in a field lets it survive fragment
                // re-creation, because the framework restores arguments.
                arguments = createArguments(pageViewLogSourceKey)
            }
        }

        private fun createArguments(pageViewLogSourceKey: PageViewLogSourceKey) = createBundle(
            "arg_page_log_source_key" to pageViewLogSourceKey,
        )
    }

    /**
     * Filled by injection, and reading it before then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appRouter: ScreenIntentRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog window is built, or the frame removal
        // and theme are not applied.
        setStyle(STYLE_NO_FRAME, DialogTheme.NoBackgroundDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is not kept
            // alive past onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    PopupFemaleRegularPlanFeaturesScreen(
                        modifier = Modifier.fillMaxHeight(),
                        onClickSubmit = ::onClickSubmit,
                        onClickClose = {
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    private fun onClickSubmit() {
        // If the key is absent, the click does nothing and the dialog stays open.
        val pageViewLogSourceKey = BundleSerializableReader.read(
            requireArguments(),
            "arg_page_log_source_key",
            PageViewLogSourceKey::class.java,
        ) ?: return

        val intent = appRouter.buildPageViewIntentWithOptions(requireContext(), pageViewLogSourceKey, true)
        requireContext().startActivity(intent)
        // Dismissal comes after startActivity, so a failed intent build or launch leaves the
        // dialog showing.
        dismiss()
    }
}
