/*
 * Holds everything the post form box needs in order to draw: the current text, the count of
 * characters remaining, whether input is allowed, the submit button state, and callbacks for edits
 * and for submission.
 */
package jp.garrator.android.pairs.prompt.ui.post.common

import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource

data class PromptPostFormBoxUiState(
  val feelingTypeResource: PromptFeelingTypeResource?,
  val inputted: String,
  val onInputChange: (String) -> Unit,
  val inputRemainingCount: Int,
  val inputEnabled: Boolean,
  val submitButtonState: SubmitButtonState,
  val onSubmit: () -> Unit
) {
  sealed class SubmitButtonState {
    object Enabled : SubmitButtonState()
    object Disabled : SubmitButtonState()
    object Loading : SubmitButtonState()

    /**
     * Only Disabled gives true, so Loading counts as not disabled.
     */
    val isDisabled: Boolean
      get() = this == Disabled
  }
}
