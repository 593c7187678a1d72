/*
 * Models which step of the email flow is being entered. Each step records whether the move is
 * backward.
 */
package jp.garrator.android.pairs.email.ui

sealed class Transition2 {

    /**
     * Every subclass must supply this flag, which tells the screen in which direction the step is
     * entered.
     */
    abstract val isBackward: Boolean

    data class WelcomeTransition(
        override val isBackward: Boolean = false,
    ) : Transition2() {
        override fun toString(): String {
            return "Welcome(isBackward=$isBackward)"
        }
    }

    data class InputTransition(
        override val isBackward: Boolean,
    ) : Transition2() {
        override fun toString(): String {
            return "Input(isBackward=$isBackward)"
        }
    }

    data class FailedTransition(
        override val isBackward: Boolean,
    ) : Transition2() {
        override fun toString(): String {
            return "Failed(isBackward=$isBackward)"
        }
    }

    data class OptInTransition(
        override val isBackward: Boolean,
    ) : Transition2() {
        override fun toString(): String {
            return "OptIn(isBackward=$isBackward)"
        }
    }

    data class PinCodeTransition(
        override val isBackward: Boolean,
    ) : Transition2() {
        override fun toString(): String {
            return "PinCode(isBackward=$isBackward)"
        }
    }
}
