/*
 * Draws a white rounded card with a multi-line post input above a row holding the remaining-count
 * text and a submit button, all driven by one PromptPostFormBoxUiState. Typed text goes out
 * through uiState.onInputChange. A submit tap first clears focus and hides the soft keyboard, then
 * calls uiState.onSubmit. The button shows its label or a spinner according to submitButtonState,
 * and both stay in the layout while only their opacity changes. The text field requests focus
 * once, when it first appears.
 */
package jp.garrator.android.pairs.prompt.ui.post.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.garrator.android.pairs.core.resource.R
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.core.ui.compose.PureTextField
import unnamed.asString
import unnamed.AppTheme
import unnamed.MaterialTheme2
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import unnamed.PromptGradientButton
import jp.garrator.android.pairs.prompt.ui.post.common.PromptPostFormBoxUiState.SubmitButtonState

/**
 * The caller owns all state and handlers through uiState, so this composable keeps no state of its
 * own beyond the focus and keyboard handles.
 */
@Composable
fun PromptPostFormBox(
    uiState: PromptPostFormBoxUiState,
    modifier: Modifier = Modifier,
    elevation: Dp = 4.dp,
) {
    // CompositionLocals can only be read during composition, so both handles are captured here for
    // the submit lambda, which runs later from a click. The keyboard controller may be null, hence
    // the safe call below.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Three corners use 48dp and only the bottom end uses 8dp. Elevation defaults to 4dp but can
    // be overridden by the caller.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = 48.dp,
            topEnd = 48.dp,
            bottomEnd = 8.dp,
            bottomStart = 48.dp,
        ),
        color = Color.White,
        contentColor = Color.Black,
        elevation = elevation,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 30.dp,
                    top = 16.dp,
                    end = 30.dp,
                    bottom = 24.dp,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Input text field
            PostTextField(
                value = uiState.inputted,
                enabled = uiState.inputEnabled,
                onValueChange = uiState.onInputChange,
                modifier = Modifier.fillMaxWidth(),
            )

            // Post and remaining count
            PostActionBox(
                resource = uiState.feelingTypeResource,
                count = uiState.inputRemainingCount,
                onClick = {
                    // Close the keyboard before submitting
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    uiState.onSubmit()
                },
                state = uiState.submitButtonState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
            )
        }
    }
}

@Composable
private fun PostTextField(
    value: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the same FocusRequester across recompositions, so the one passed to
    // PureTextField stays the one the effect below targets.
    val focusRequester = remember { FocusRequester() }
    // The field grows from 2 to 5 visible lines. It is not single-line, so line breaks are
    // allowed. When enabled is false, typing is blocked.
    PureTextField(
        value = value,
        onTextChange = onValueChange,
        modifier = modifier,
        style = MaterialTheme2.typography.body1,
        focusRequester = focusRequester,
        minLines = 2,
        maxLines = 5,
        singleLine = false,
        enabled = enabled,
        decorationBox = TextFieldDecorationLambda::drawInnerTextField,
    )
    // Keyed on Unit, this runs once when the field enters composition and not again on
    // recomposition. Effects run after the composition is applied, so the requester has already
    // been handed to PureTextField.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
private fun PostActionBox(
    resource: PromptFeelingTypeResource?,
    count: Int,
    onClick: () -> Unit,
    state: SubmitButtonState,
    modifier: Modifier = Modifier,
) {
    // The count text takes weight 1f, so it fills whatever width the button leaves and is
    // right-aligned against it. Any overflow is cut with an ellipsis after two lines.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 残り投稿可能数
        Text(
            text = TextResource.of(R.string.prompt_post_remaining_count, count).asString(),
            modifier = Modifier.weight(1f),
            color = if (count >= 0) MaterialTheme2.colors.primary else MaterialTheme2.colors.onSurface,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 1,
            style = MaterialTheme2.typography.caption,
        )

        // 投稿するボタン
        PromptGradientButton(
            promptFeelingTypeResource = resource,
            onClick = onClick,
            enabled = !state.isDisabled,
        ) {
            // These are held in remember state but reassigned on every composition from state, so
            // their values always follow the current SubmitButtonState.
            var textOpacity by remember { mutableFloatStateOf(0f) }
            var progressOpacity by remember { mutableFloatStateOf(0f) }
            // Loading is matched by type, while Disabled and Enabled are matched as single values.
            // A Disabled button still shows its label; only the disabled flag passed above
            // differs.
            when (state) {
                is SubmitButtonState.Loading -> {
                    textOpacity = 0f
                    progressOpacity = 1f
                }
                SubmitButtonState.Disabled, SubmitButtonState.Enabled -> {
                    textOpacity = 1f
                    progressOpacity = 0f
                }
            }

            // Stacking the label and the spinner in one centered Box sizes the box to the larger
            // child. Switching to Loading therefore swaps what is visible without changing the
            // button's size.
            Box(
                modifier = Modifier.align(Alignment.CenterVertically),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    stringResource(R.string.prompt_post_submit),
                    modifier = Modifier.alpha(textOpacity),
                    style = AppTheme.typography.button.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp,
                        lineHeight = 16.sp,
                    ),
                )
                // The spinner takes the button's current content color, so it matches the label's
                // color. It is always composed and is hidden only by alpha 0.
                CircularProgressIndicator(
                    modifier = Modifier
                        .alpha(progressOpacity)
                        .size(18.dp),
                    color = LocalContentColor.current,
                    strokeWidth = 2.dp,
                )
            }
        }
    }
}
