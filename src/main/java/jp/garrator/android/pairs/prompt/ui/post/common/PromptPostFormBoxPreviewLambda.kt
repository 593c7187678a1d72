/*
 * Renders a sample post form box for preview, centred at 80% of the width on a charcoal background
 * that fills the available space. The sample state is fixed: the text "hello", four characters
 * remaining, input turned off and a Disabled submit button. Both callbacks do nothing, so the
 * preview never changes from this state.
 */
package jp.garrator.android.pairs.prompt.ui.post.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import unnamed.ColorPalette

internal object PromptPostFormBoxPreviewLambda {
  /**
   * Drops each edit, so the shown text stays "hello".
   */
  private fun ignoreInput(it: String) {
  }

  /**
   * Submitting has no effect in the preview.
   */
  private fun onSubmitNoOp() {
  }

  @Composable
  fun drawPreview() {
    Box(
      modifier = androidx.compose.ui.Modifier
        .background(color = ColorPalette.Charcoal)
        .fillMaxSize(),
      contentAlignment = Alignment.Center
    ) {
      PromptPostFormBox(
        uiState = PromptPostFormBoxUiState(
          feelingTypeResource = PromptFeelingTypeResource.Actions,
          inputted = "hello",
          onInputChange = { ignoreInput(it) },
          inputRemainingCount = 4,
          inputEnabled = false,
          submitButtonState = PromptPostFormBoxUiState.SubmitButtonState.Disabled,
          onSubmit = { onSubmitNoOp() },
        ),
        modifier = Modifier.fillMaxWidth(0.8F)
      )
    }
  }
}
