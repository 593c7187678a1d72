/*
 * Holds the adviser screen's state as one of four UI states, starting from Loading through
 * initial(). Only Loaded carries the adviser and its messages.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage

data class AdviserViewState(
    val uiState: UiState,
) : ViewState(), ProfileMarker {
    /**
     * Every state exposes a stateCode. Idle, Loading and Error each return a constant, while Loaded
     * returns pendingCount.
     */
    sealed class UiState {
        abstract val stateCode: Int

        object Idle : UiState() {
            private const val STATE_CODE = 8

            override val stateCode: Int
                get() = STATE_CODE
        }

        object Loading : UiState() {
            private const val STATE_CODE = 8

            override val stateCode: Int
                get() = STATE_CODE
        }

        object Error : UiState() {
            private const val STATE_CODE = 8

            override val stateCode: Int
                get() = STATE_CODE
        }

        data class Loaded(
            val adviser: Adviser,
            val messages: List<AdviserMessage>
        ): UiState() {
            /**
             * This is declared in the body rather than the constructor, so it is left out of
             * equals, hashCode and copy. It is private and starts at 0.
             */
            private var pendingCount: Int = 0
            override val stateCode: Int
                get() = pendingCount
        }
    }

    companion object {
        fun initial(): AdviserViewState {
            return AdviserViewState(uiState = UiState.Loading)
        }
    }
}
