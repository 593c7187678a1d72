/*
 * Draws a full-width delete button with rounded 8dp corners and localized description and label
 * text. Clicking it only calls dismiss on the dialog fragment passed in.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.AppTheme
import unnamed.PrimaryButton
import unnamed.PromptStrings

internal class DeleteButtonContent(private val dialog: PromptMyPageDeleteReviewingAnswerDialog) {
    // The description above a full-width button (ActionButton stands nowhere: its description and
    // label are drawn here, the button being the app's PrimaryButton).
    @Composable
    fun renderDeleteButton() {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(text = stringResource(PromptStrings.delete_reviewing_answer_description), style = AppTheme.typography.bodyMedium)
            PrimaryButton(
                onClick = remember(dialog) { { dialog.dismiss() } },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(PromptStrings.common_delete))
            }
        }
    }
}
