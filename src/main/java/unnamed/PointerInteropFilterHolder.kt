/*
 * Holds a replaceable PointerInteropFilter and forwards Boolean values to it, whether invoked as a
 * function or through setEnabled. With no filter set, both calls do nothing.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInteropFilter

class PointerInteropFilterHolder : (Boolean) -> Unit {
    private var filter: PointerInteropFilter? = null

    override fun invoke(value: Boolean) {
        setEnabled(value)
    }

    fun setEnabled(value: Boolean) {
        filter?.e(value)
    }

    fun setFilter(filter: PointerInteropFilter?) {
        this.filter = filter
    }
}
