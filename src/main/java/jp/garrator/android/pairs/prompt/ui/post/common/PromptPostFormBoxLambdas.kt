/*
 * Holds two composable lambdas as shared values: one passes a text field's inner content and hint
 * flag to TextFieldDecorationLambda, and the other draws the form box preview.
 */
package jp.garrator.android.pairs.prompt.ui.post.common

import androidx.compose.runtime.Composable

object PromptPostFormBoxLambdas {

  val textFieldDecorationLambda: @Composable ((@Composable () -> Unit), Boolean) -> Unit =
    { innerTextField, shouldShowHintText ->
      TextFieldDecorationLambda.drawInnerTextField(
        innerTextField = innerTextField,
        shouldShowHintText = shouldShowHintText
      )
    }

  val previewLambda: @Composable () -> Unit = {
    PromptPostFormBoxPreviewLambda.drawPreview()
  }
}
