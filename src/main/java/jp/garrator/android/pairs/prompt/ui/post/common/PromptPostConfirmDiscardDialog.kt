/*
 * Shows a confirm-discard prompt as a dialog fragment whose view is a single ComposeView, asking
 * whether to go back and throw away the entered post. Confirming finishes the host activity.
 * Dismissing closes only the dialog. All text and styling come from shared resources and theme
 * objects.
 */
package jp.garrator.android.pairs.prompt.ui.post.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.AppColors
import unnamed.AppTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import unnamed.AlertDialogLayout
import unnamed.PairsTheme
import unnamed.StringResources
import unnamed.ThemeResources

/**
投稿作成画面で入力内容の破棄を確認するダイアログ。
 */
class PromptPostConfirmDiscardDialog : DialogScreenFragment() {
    /**
     * Overriding the theme makes the fragment's dialog window use the shared dialog theme rather
     * than the fragment default.
     */
    override fun getTheme(): Int {
        return ThemeResources.dialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No layout is inflated. requireContext throws unless the fragment is attached, which
        // holds while onCreateView runs.
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Strings and the title style are read inside PairsTheme, so AppTheme and
                // AppColors resolve against that theme.
                PairsTheme {
                    val title = stringResource(StringResources.dialog_common_title_confirm_back)
                    val contents = stringResource(StringResources.dialog_common_confirm_back_review)
                    val titleStyle = AppTheme.typography.title.copy(
                        color = AppColors.palette.primaryText,
                        fontWeight = FontWeight.Bold
                    )
                    val confirm = stringResource(StringResources.dialog_common_confirm_dialog_yes)

                    // The positional confirm lambda ends the whole activity, leaving the input
                    // screen, while onDismiss only closes this dialog and leaves the activity
                    // running.
                    AlertDialogLayout(
                        confirm,
                        Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .fillMaxWidth(),
                        title,
                        titleStyle,
                        { requireActivity().finish() },
                        stringResource(android.R.string.cancel),
                        onNegative = {
                            dismiss()
                        },
                        content = { Text(contents, style = AppTheme.typography.body) },
                    )
                }
            }
        }
    }
}
