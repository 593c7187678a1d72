/*
 * Holds fixed composable lambdas for an opinion box form: a text field decoration with a hint, a
 * submit button label, and the form screen itself. None of them keeps state of its own. The form
 * lambda renders the screen from constant values and gives it a handler that ignores every action.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.realmind.ui.opinionbox.RealMindOpinionBoxScreen
import jp.garrator.android.pairs.realmind.ui.opinionbox.UiAction
import jp.garrator.android.pairs.realmind.ui.opinionbox.UiState

object OpinionBoxComposables {
    // Decoration for the opinion text field: shows a hint while the field is empty.
    val textFieldDecorator: @Composable (@Composable () -> Unit, Boolean) -> Unit =
        { innerTextField, showPlaceholder ->
            Box(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp)
            ) {
                // The hint comes before innerTextField in the same Box, so the field's own content
                // is drawn on top of it.
                if (showPlaceholder) {
                    Text(
                        text = stringResource(R.string.opinion_box_item_textfield_hint_form_text),
                        style = AppTheme.typography.body.copy(color = AppTheme.colors.textHint),
                    )
                }
                innerTextField()
            }
        }

    /**
     * This is the submit button's label; it runs with a RowScope receiver but uses none of
     * that scope's members.
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.opinion_box_item_button_click_to_submit_response_text))
        }

    /**
     * Each recomposition builds a new UiState from the same constant arguments, while the no-op
     * handler is remembered. The screen therefore always shows the same state, and user actions
     * change nothing.
     */
    val formContent: @Composable () -> Unit =
        {
            val state =
                UiState(
                    "",
                    0,
                    false,
                    false,
                )
            val onEvent: (UiAction) -> Unit = remember { { _ -> } }
            RealMindOpinionBoxScreen(
                state,
                onEvent,
                Modifier.fillMaxWidth(),
            )
        }
}
