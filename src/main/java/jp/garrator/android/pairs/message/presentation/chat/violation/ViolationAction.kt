/*
 * Sealed actions, each carrying by value the isBackward flag that BackwardAction requires.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation

import unnamed.BackwardAction

sealed class ViolationAction : BackwardAction {
    data class Select(override val isBackward: Boolean) : ViolationAction()
    data class InputDetail(override val isBackward: Boolean) : ViolationAction()
}
