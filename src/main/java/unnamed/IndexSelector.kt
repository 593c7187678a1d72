/*
 * Keeps the current IndexState in Compose state and exposes it as size, so a setIndex call
 * recomposes anything that reads size.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

internal class IndexSelector(
    initialIndex: IndexState,
    private val predicate: (IndexState) -> Boolean
) : Sized {
    /**
     * The getter reads state only on access, so declaring it above state causes no
     * initialisation-order problem.
     */
    override val size: IndexState get() = state.value

    private val state = mutableStateOf(initialIndex)

    fun setIndex(index: IndexState) {
        state.value = index
    }
}
