/*
 * Describes the prompt post creation screen as None, holding only an optional theme, or Ideal,
 * which adds the form box state, back and discard flags and a finish action.
 */
package jp.garrator.android.pairs.prompt.ui.post.create

import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.prompt.ui.post.common.PromptPostFormBoxUiState
import unnamed.PromptThemeResource

sealed class PromptUiState {
  /**
   * Fixed per subclass: None reports 0 and Ideal reports 1.
   */
  abstract val kind: Int
  abstract val promptThemeResource: PromptThemeResource?

  sealed class FinishAction {
    data object None : FinishAction()
    data class Finish(
      val message: TextResource,
    ) : FinishAction()
    data object Error : FinishAction()
  }

  data class Ideal(
    override val promptThemeResource: PromptThemeResource?,
    val formBoxUiState: PromptPostFormBoxUiState,
    val shouldIgnoreBack: Boolean,
    val shouldConfirmDiscard: Boolean,
    val finishAction: FinishAction,
  ) : PromptUiState() {
    override val kind: Int
      get() = 1
  }

  data class None(
    override val promptThemeResource: PromptThemeResource?,
  ) : PromptUiState() {
    override val kind: Int
      get() = 0
  }
}
