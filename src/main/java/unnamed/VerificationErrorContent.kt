/*
 * Lays out the error body: an exclamation icon, a title and a description sit in a flexible area,
 * followed by a primary button. A secondary text button follows only when state.shouldShowTryWithAnotherMethodButton is
 * true. Both buttons pass state.contentState to the callbacks given at construction. Their labels come
 * from PrimaryButtonLabel and SecondaryButtonLabel, built from the same state. The class keeps
 * only its constructor values, and everything it shows is read from state on each RenderContent
 * call.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import jp.garrator.android.pairs.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class VerificationErrorContent(
    private val onPrimaryEvent: (ErrorContent) -> Unit,
    private val state: ErrorScreenState,
    private val onSecondaryEvent: (ErrorContent) -> Unit
) {

    @Composable
    fun RenderContent() {
        // The 24 dp side padding and 16 dp vertical padding frame the text block and the buttons
        // together.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this Box the height left over after the buttons, which pushes the
            // buttons to the bottom of the available space.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Icon, title and description are spaced only by top padding of 12, 32 and 12
                    // dp.
                    Icon(
                        painter = painterResource(R.drawable.ic_exclamation_triangle_fill),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 12.dp).size(90.dp),
                        tint = iconTint,
                    )
                    Text(
                        text = state.contentState.title.asString(),
                        modifier = Modifier.padding(top = 32.dp),
                        color = AppTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.headlineSmall
                    )
                    Text(
                        text = state.contentState.description.asString(),
                        modifier = Modifier.padding(top = 12.dp),
                        color = AppTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyLarge
                    )
                }
            }
            // The primary button is always shown, and its click passes state.contentState to
            // onPrimaryEvent.
            PrimaryButton(
                onClick = { onPrimaryEvent(state.contentState) },
                size = AppButtonDefaults.sizeLarge,
                content = { PrimaryButtonLabel(state).RenderPrimaryLabel() }
            )
            // The secondary button is optional; a small gap takes its place otherwise
            if (state.shouldShowTryWithAnotherMethodButton) {
                TextButton(
                    onClick = { onSecondaryEvent(state.contentState) },
                    size = AppButtonDefaults.textButtonSizeLarge,
                    content = { SecondaryButtonLabel(state).RenderSecondaryLabel() }
                )
            } else {
                // Without the secondary button, this 8 dp Spacer keeps a gap between the primary
                // button and the column's bottom padding.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
