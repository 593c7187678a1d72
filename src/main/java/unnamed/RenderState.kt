/*
 * Holds two pieces of Compose state. The active flag belongs to each instance and is read through
 * isActive. The index, wrapped in cF2, lives in the companion object, so every RenderState shares
 * one index.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class RenderState : RenderStateSource {
    private val activeState: Q52<Boolean> = mutableStateOf(false)
    override val isActive: Boolean
        get() = activeState.value
    fun setEnabled(value: Boolean) {
        activeState.value = value
    }

    fun setIndex(index: Int) {
        indexState.value = cF2.a(index)
    }

    companion object {
        private val indexState: Q52<cF2> = mutableStateOf<cF2>(cF2.a(IndexDefaults.initialIndex()))
    }
}
