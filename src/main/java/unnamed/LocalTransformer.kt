/*
 * Maps a local UI state to a new value of the same type.
 */
package unnamed

interface LocalTransformer<LOCAL : UiState, SCOPE : UiState> {
    fun transform(local: LOCAL): LOCAL
}
