/*
 * Holds a collapsing toolbar state together with an observable integer offset, which starts at the
 * given initial value.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import me.onebone.toolbar.CollapsingToolbarState

class ToolbarOffsetHolder(val toolbarState: CollapsingToolbarState, initialOffset: Int = 0) {

    val offsetState: MutableState<Int> = mutableStateOf(initialOffset)

    val offset: Int
        get() = offsetState.value
}
