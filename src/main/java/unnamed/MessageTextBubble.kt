/*
 * One text message in a rounded bubble, as the chat shows it: tinted with the brand colour when the
 * signed-in user sent it, grey when the partner did; a message that failed to send shows its text in
 * the error colour.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MessageTextBubble(
    text: String,
    isFromMe: Boolean,
    isFailed: Boolean,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        color = if (isFailed) AppTheme.colors.textError else AppTheme.colors.textPrimary,
        style = AppTheme.typography.body2,
        modifier = modifier
            .background(
                if (isFromMe) AppTheme.colors.secondaryButtonContainerColor else AppTheme.colors.secondaryBackgroundColor,
                RoundedCornerShape(16.dp),
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
    )
}
