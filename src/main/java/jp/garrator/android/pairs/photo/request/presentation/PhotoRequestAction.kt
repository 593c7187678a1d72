/*
 * Transformers over the local PhotoRequestState. One installs the contents and one turns a content
 * state into its error form.
 */
package jp.garrator.android.pairs.photo.request.presentation

import unnamed.LocalTransformer

sealed class PhotoRequestAction : LocalTransformer<PhotoRequestState, PhotoRequestState> {

  /**
   * The new state comes entirely from state.withContents with the given list.
   */
  data class ToInitialize(val contents: List<PhotoRequestState.PhotoRequestContent>) : PhotoRequestAction() {
    override fun transform(state: PhotoRequestState): PhotoRequestState {
      return state.withContents(contents)
    }
  }

  /**
   * InitialState is returned unchanged, so Revert only has an effect once contents exist. A
   * ContentState becomes its toError form, which the view model shows as UiState.Outcome.Error.
   */
  object Revert : PhotoRequestAction() {
    override fun transform(state: PhotoRequestState): PhotoRequestState {
      return when (state) {
        is PhotoRequestState.ContentState -> {
          state.toError()
        }
        is PhotoRequestState.InitialState -> state
      }
    }
  }
}
