/*
 * Shows a title and a list of steps in a borderless, transparent Compose dialog, and lets the user
 * go on to age verification or close it. newInstance puts the title and steps in the fragment
 * arguments, and onCreateView reads them back, so the dialog has to be built through newInstance.
 * Each button logs a tap event and then dismisses the dialog. The start button also launches the
 * intent from appRouter, so appRouter must be set before that click.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import kotlinx.collections.immutable.toImmutableList

class AppealAgeVerificationDialog : DialogScreenFragment() {
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException, which
     * here would happen inside the start click.
     */
    lateinit var appRouter: ScreenIntentRouter

    companion object {

        private const val TITLE = "titleKey"
        private const val STEPS = "stepsKey"

        /**
         * Keeping the values in arguments rather than fields lets the framework restore them when
         * it recreates the fragment.
         */
        fun newInstance(title: String, steps: ArrayList<String>): AppealAgeVerificationDialog {
            val dialog = AppealAgeVerificationDialog()
            val bundle = Bundle().apply {
                putString(TITLE, title)
                putStringArrayList(STEPS, steps)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext()).also {
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background leaves only the composed content visible, with no
            // default dialog frame behind it.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).also {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                PairsTheme {
                    // requireNotNull throws IllegalArgumentException if an argument is missing,
                    // which happens when the dialog was not made through newInstance.
                    AppealAgeVerificationScreen(
                        title = requireNotNull(requireArguments().getString(TITLE)),
                        steps = requireNotNull(requireArguments().getStringArrayList(STEPS)).toImmutableList(),
                        modifier = Modifier.fillMaxWidth(),
                        onFirstButtonClick = {
                            startActivity(appRouter.buildVerificationIntent(requireContext()))
                            analyticsLogHandler.track(EventParameter.TapEventParameter.AgeVerificationEntranceViaBeginnersPackagePopupProceedToAgeVerification)
                            dismiss()
                        },
                        onSecondButtonClick = {
                            analyticsLogHandler.track(EventParameter.TapEventParameter.AgeVerificationEntranceViaBeginnersPackagePopupClose)
                            dismiss()
                        }
                    )
                }
            }
        }
}
