/*
 * Defines the navigation actions for the like and visitor incoming screens as parcelable singleton
 * objects. It also narrows a generic Action to one of them, returning null otherwise.
 */
package jp.garrator.android.pairs.incoming.ui

import jp.garrator.android.pairs.core.main.navigation.Action
import kotlinx.parcelize.Parcelize

sealed class IncomingAction : Action {
  sealed interface Like {

    @Parcelize
    data object OpenFilter : IncomingAction(), Like

    @Parcelize
    data object OpenTop : IncomingAction(), Like
  }

  sealed interface Visitor {

    @Parcelize
    data object OpenTop : IncomingAction(), Visitor
  }

  companion object {

    /**
     * The inner when must list every sealed subtype to compile.
     */
    fun asIncomingAction(action: Action): IncomingAction? =
        when (action) {
          is IncomingAction ->
              when (action) {
                is Like.OpenTop,
                is Like.OpenFilter,
                is Visitor.OpenTop -> action
              }
          else -> null
        }
  }
}
