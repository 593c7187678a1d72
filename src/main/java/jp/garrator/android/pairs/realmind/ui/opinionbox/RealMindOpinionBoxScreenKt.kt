/*
 * Draws the opinion box as a sheet with rounded top corners. It holds a title, a description, a
 * multi-line text field, a remaining-character counter and a submit button. The screen keeps no
 * input state of its own: it renders the given UiState and turns each user event into a UiAction
 * for onUiAction. Typing sends Inputted, and both the keyboard Send key and the button send
 * Submit. The text, the counter, the enabled flags and the field lock all come from uiState, so
 * the screen must be recomposed with each new state before the typed text shows up.
 */
package jp.garrator.android.pairs.realmind.ui.opinionbox

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.v3.PureTextField
import unnamed.AppTheme
import unnamed.BorderColor
import unnamed.OpinionBoxComposables
import unnamed.SearchTextField
import unnamed.StringIds
import unnamed.StringResources
import unnamed.plus

@Composable
fun RealMindOpinionBoxScreen(
    uiState: UiState,
    onUiAction: (UiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester survives recomposition, and handed to the text field so
    // focus can be requested on it.
    val focusRequester = remember { FocusRequester() }

    val focusManager = LocalFocusManager.current

    // Navigation bar insets are added to the 24dp padding so the content stays clear of the system
    // bar.
    val windowInsetsPadding = WindowInsets.navigationBars.asPaddingValues()

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
    ) {
        Column(
            modifier = Modifier.padding(windowInsetsPadding + PaddingValues(24.dp)),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top)
        ) {
            Text(
                text = StringResources.text(StringIds.opinionBoxTitle),
                style = AppTheme.typography.title
            )

            Text(
                text = StringResources.text(StringIds.opinionBoxDescription),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.textSecondary)
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth().border(
                        width = 1.dp,
                        color = BorderColor,
                        shape = RoundedCornerShape(8.dp)
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The field is controlled: it shows uiState.text and only forwards each edit
                    // as Inputted, so the visible text changes only when a new state arrives.
                    PureTextField(
                        value = uiState.text,
                        onTextChange = { text ->
                            onUiAction(UiAction.Inputted(text))
                        },
                        modifier = Modifier.fillMaxWidth(),
                        focusRequester = focusRequester,
                        decorationBox = OpinionBoxComposables.textFieldDecorator,
                        keyboardActions = KeyboardActions(
                            onSend = {
                                focusManager.clearFocus(force = true)

                                if (uiState.isSubmitEnabled) {
                                    // The Send key first clears focus and then submits only when
                                    // submit is enabled, following the same rule as the button
                                    // below.
                                    onUiAction(UiAction.Submit)
                                }
                            }
                        ),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                        minLines = 3,
                        singleLine = false,
                        // Input is locked while the opinion is being sent
                        enabled = !uiState.isSubmitting,
                        readOnly = false
                    )
                }

                // remainingCount drops below zero once the input exceeds the limit. Zero still
                // uses the secondary color, and negative values switch to the error color; for
                // example, 65 counted characters show -5 in the error color.
                Text(
                    text = StringResources.formattedText(StringIds.opinionBoxRemainingCount, uiState.remainingCount),
                    modifier = Modifier.align(Alignment.End),
                    color = if (uiState.remainingCount >= 0) AppTheme.colors.textSecondary else AppTheme.colors.textError,
                    style = AppTheme.typography.caption
                )
            }

            // Enabled only when uiState allows submission, while the view model still rechecks
            // validity and the in-flight flag on Submit.
            SearchTextField.Placeholder(
                enabled = uiState.isSubmitEnabled,
                onClick = {
                    onUiAction(UiAction.Submit)
                },
                modifier = Modifier.fillMaxWidth(),
                content = OpinionBoxComposables.primaryButtonContent
            )
        }
    }
}
