/*
 * Shows a Compose alert dialog that asks the user to confirm deleting a prompt answer, which is
 * identified by the themeId and answerId navigation arguments. Confirming does three things: it
 * logs a PromptDelete analytics event with the themeId, asks PromptMyPageViewModel to delete, and
 * then dismisses. Cancelling only dismisses. The view model is scoped to the hosting activity, so
 * the delete request and the dismissDialog call reach the same instance the activity holds.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.AnalyticsUseCase as AnalyticsServiceType
import unnamed.AlertDialogLayout
import unnamed.PairsThemeV3
import unnamed.PromptMyPageDeleteAnswerDialogArgs
import unnamed.StringResources2
import unnamed.ThemeResources
import unnamed.ViewModelFactory

class PromptMyPageDeleteAnswerDialog : DialogScreenFragment() {

    override fun getTheme(): Int = ThemeResources.deleteAnswerDialogTheme

    @Inject
    lateinit var factory: ViewModelFactory<PromptMyPageViewModel>

    @Inject
    lateinit var analyticsServiceType: AnalyticsServiceType

    /**
     * activityViewModels scopes this view model to the activity. The injected factory is used only
     * when no instance exists yet; otherwise the dialog shares the existing one.
     */
    private val viewModel: PromptMyPageViewModel by activityViewModels { factory }

    /**
     * themeId and answerId are read from these arguments only when the user confirms.
     */
    private val navArgs: PromptMyPageDeleteAnswerDialogArgs by navArgs()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // Disposes the composition when the fragment's view lifecycle is destroyed, so the
        // composition does not outlive the dialog's view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            PairsThemeV3 {
                // The alert's title, message and confirm/cancel row, drawn in this dialog's own window.
                AlertDialogLayout(
                    message = stringResource(StringResources2.promptDeleteAnswerTitle),
                    content = { Text(text = stringResource(StringResources2.promptDeleteAnswerMessage)) },
                    positive = stringResource(StringResources2.promptDeleteAnswerConfirm),
                    negative = stringResource(StringResources2.cancelLabel),
                    modifier = Modifier.clip(RoundedCornerShape(8.dp)).fillMaxWidth(),
                    onPositive = remember(this) {
                        {
                            // The event is logged before delete is requested, so it records the
                            // user's confirmation rather than the outcome of the deletion.
                            analyticsServiceType.onEvent(Event.Action2.PromptEvent.Delete(navArgs.themeId))
                            viewModel.delete(navArgs.themeId, navArgs.answerId)
                            // dismiss comes last, so both the analytics call and the delete
                            // request are made before the dialog closes.
                            dismiss()
                        }
                    },
                    onNegative = remember(this) {
                        {
                            dismiss()
                        }
                    },
                )
            }
        }
        return composeView
    }


    override fun onStart() {
        super.onStart()

        // Runs every time the dialog starts, including a restart, not only on first creation.
        viewModel.dismissDialog()
    }
}
