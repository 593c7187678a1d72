/*
 * Draws a full-width delete button with rounded 8dp corners and localized description and label
 * text. Clicking it only calls dismiss on the dialog fragment passed in.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import unnamed.ActionButton
import unnamed.ActionButtonDefaults
import unnamed.AppStrings

internal class DeleteButtonContent(private val dialog: PromptMyPageDeleteReviewingAnswerDialog) {
    @Composable
    fun renderDeleteButton() {
        ActionButton(
            description = stringResource(AppStrings.delete_reviewing_answer_description),
            label = stringResource(AppStrings.common_delete),
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .fillMaxWidth(),
            onClick = remember(dialog) { { dialog.dismiss() } },
            colors = ActionButtonDefaults.colors(),
        )
    }
}
