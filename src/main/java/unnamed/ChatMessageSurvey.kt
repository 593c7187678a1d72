/*
 * Renders a bordered chat survey card asking whether the user met the named person. The card shows
 * an optional status row, a title, a description, a list of toggleable options and an answer
 * button. All displayed state comes from MetSurveyUiState, and the card keeps none of its own. Option
 * taps go up as item ids through onToggleMetSurveyItemUpdate, and the button forwards
 * onSurveyAnswerClick. The caller must therefore rebuild the state to change a selection or the
 * button. Once the survey is submitted or answered, option taps are dropped before they reach the
 * callback.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.message.presentation.chat.AnswerButtonType

@Composable
fun ChatMessageSurvey(
    uiState: MetSurveyUiState,
    onSurveyAnswerClick: () -> Unit,
    onToggleMetSurveyItemUpdate: (itemId: Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer Box takes the caller's modifier plus 16dp padding, while the inner Column draws
    // the 20dp rounded pistachio border, so the border sits inset from the card's outer edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = ColorPalette.pistachio,
                    shape = RoundedCornerShape(20.dp),
                )
                .padding(vertical = 16.dp),
        ) {
            // The status row and its trailing 8dp gap appear only when privateStatusType is
            // non-null, and both its icon and its text are read from that single value.
            if (uiState.privateStatusType != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        modifier = Modifier.size(12.dp),
                        imageVector = ImageVector.vectorResource(uiState.privateStatusType.icon),
                        contentDescription = null,
                        tint = AppColors.pine,
                    )
                    Spacer(modifier = Modifier.size(8.dp))
                    Text(
                        text = stringResource(uiState.privateStatusType.text),
                        color = AppColors.pine,
                        style = AppTypography.current.bodyMedium,
                    )
                }
                Spacer(modifier = Modifier.size(8.dp))
            }
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(StringIds.metSurveyTitle, uiState.nickName),
                color = ColorPalette.jet,
                style = AppTypography.current.titleSmall,
            )
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(StringIds.metSurveyDescription),
                color = AppColors.smoke,
                style = AppTypography.current.bodyMedium,
            )
            Spacer(modifier = Modifier.size(8.dp))
            // Rows get no horizontal padding here, because each item pads itself by 16dp inside
            // its clickable area, so the tap ripple spans the full card width.
            OptionChatMessageSurveyStatus(uiState, onToggleMetSurveyItemUpdate)
            Spacer(modifier = Modifier.size(8.dp))
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                onClick = onSurveyAnswerClick,
                enabled = uiState.answerButtonType.isEnabled,
                shape = RoundedCornerShape(8.dp),
            ) {
                Text(
                    text = stringResource(uiState.answerButtonType.text),
                    style = AppTypography.current.labelLarge,
                )
            }
        }
    }
}

/**
 * Builds one option row: the text takes the remaining width through weight(1f), followed by a
 * check icon. The icon is tinted with the primary colour when item.selected is true and lime
 * otherwise. The selected parameter is separate from item.selected and only controls whether the
 * row reacts to taps.
 */
@Composable
private fun OptionChatMessageSurveyItem(
    item: MetSurveyItemUiModel,
    onClick: (metSurveyItem: MetSurveyItemUiModel) -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clickable(
                enabled = !selected,
                role = Role.Button,
                onClick = {
                    if (selected) return@clickable
                    onClick(item)
                },
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp),
            text = stringResource(item.name),
            color = ColorPalette.jet,
            style = AppTypography.current.bodyLarge,
        )

        Spacer(modifier = Modifier.size(16.dp))

        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = ImageVector.vectorResource(IconResources.selectionCheck),
            contentDescription = null,
            tint = if (item.selected) AppTheme.colors.primary else ColorPalette.lime,
        )
    }
}

/**
 * Lays out uiState.items top to bottom in list order. Every row gets uiState.isSubmitted as its
 * selected flag, so a submitted survey locks all rows at once.
 */
@Composable
private fun OptionChatMessageSurveyStatus(
    uiState: MetSurveyUiState,
    onToggleMetSurveyItemUpdate: (itemId: Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        uiState.items.forEach { item ->
            OptionChatMessageSurveyItem(
                modifier = Modifier.fillMaxWidth(),
                item = item,
                onClick = {
                    // Answers can no longer be changed once the survey is answered
                    if (uiState.answerButtonType == AnswerButtonType.Answered) return@OptionChatMessageSurveyItem
                    onToggleMetSurveyItemUpdate(item.id)
                },
                selected = uiState.isSubmitted,
            )
        }
    }
}
