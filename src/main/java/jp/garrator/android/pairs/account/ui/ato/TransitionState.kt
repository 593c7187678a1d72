/*
 * Names the step the screen shows, either question or failure, each with an isBackward flag that
 * defaults to false.
 */
package jp.garrator.android.pairs.account.ui.ato

sealed class TransitionState {
    abstract val isBackward: Boolean

    data class Question(
        override val isBackward: Boolean = false,
    ) : TransitionState()

    data class Failed(
        override val isBackward: Boolean = false,
    ) : TransitionState()
}
