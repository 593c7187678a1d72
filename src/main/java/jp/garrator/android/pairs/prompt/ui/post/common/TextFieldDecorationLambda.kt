/*
 * Draws the decoration around a text field: a full-width box at least the prompt answer minimum
 * height, with the hint text and the field's own content stacked at the start and centred
 * vertically. The hint is only faded in or out, so the box keeps the same size whether the hint
 * shows or not.
 */
package jp.garrator.android.pairs.prompt.ui.post.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import unnamed.AppTheme
import unnamed.PromptProperties
import unnamed.StringIds

internal object TextFieldDecorationLambda {
  @Composable
  fun drawInnerTextField(innerTextField: @Composable () -> Unit, shouldShowHintText: Boolean) {
    // The string is read on every composition, even when the hint is hidden.
    val hintText = stringResource(StringIds.promptPostFormHint)
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = PromptProperties.promptAnswerBoxMinHeight),
      contentAlignment = Alignment.CenterStart,
    ) {
      // The hint keeps its place in the layout and is only made invisible.
      Text(
        text = hintText,
        modifier = Modifier.alpha(if (shouldShowHintText) 1F else 0F),
        color = AppTheme.colors.hint,
        style = AppTheme.typography.body
      )
      // The field's content is drawn after the hint, so the Box paints the typed text over the
      // hint at the same start-centred place.
      innerTextField()
    }
  }
}
