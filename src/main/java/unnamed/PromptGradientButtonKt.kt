/*
 * A pill-shaped clickable button with white content. Its background is drawn before its content,
 * as a white fill under a gradient taken from the prompt feeling type. Enabled buttons use the
 * full horizontal gradient and disabled ones the muted one. If the resource is null, only white
 * shows.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource

@Composable
fun PromptGradientButton(
    promptFeelingTypeResource: PromptFeelingTypeResource?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // The clip comes before clickable, so the touch ripple stays inside the pill.
    // RoundedCornerShape(50) means 50 percent corners, which gives fully round ends at any height.
    Surface(
        modifier = modifier
            .clip(shape = RoundedCornerShape(50))
            .clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        contentColor = Color.White
    ) {
        Box(
            modifier = Modifier.drawWithCache {
                onDrawWithContent {
                    // White is painted first so there is a base under the gradient, and it is the
                    // whole background when no gradient is given.
                    drawRect(Color.White)
                    // Full gradient when enabled, muted gradient otherwise
                    if (enabled) {
                        promptFeelingTypeResource?.horizontalGradient?.let {
                            drawRect(it)
                        }
                    } else {
                        promptFeelingTypeResource?.blandHorizontalGradient?.let {
                            drawRect(it)
                        }
                    }
                    // Content is drawn last so it sits above both background layers.
                    drawContent()
                }
            },
            contentAlignment = Alignment.Center
        ) {
            // Padding goes on this inner box, so the outer box's gradient still fills the whole
            // button, padding area included.
            Box(
                modifier = Modifier.padding(contentPadding),
                contentAlignment = Alignment.Center
            ) {
                content()
            }
        }
    }
}
