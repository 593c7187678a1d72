/*
 * A fixed set of singleton UI states, handled exhaustively through this sealed hierarchy.
 */
package unnamed

sealed class UiState3 : SerialKind2() {
    object Idle : UiState3()
    object Loading : UiState3()
    object Empty : UiState3()
    object Error : UiState3()
    object Success : UiState3()

    object Cancelled : UiState3()
    object Ready : UiState3()

    object Closed : UiState3()
    object Open : UiState3()

}
