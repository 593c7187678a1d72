/*
 * Names which step of the report flow is shown and whether moving to it counts as backward.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation

import unnamed.DirectionAware

internal sealed class SwipeState : DirectionAware {
    data class Kind(override val isBackward: Boolean) : SwipeState()
    data class Complete(override val isBackward: Boolean) : SwipeState()
}
