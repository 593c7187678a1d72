/*
 * Holds the current Me in a state flow that starts at null, with setMe replacing it and readers
 * using current() or flow().
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MeStateHolder {
    fun current(): Me? = state.value

    fun flow(): StateFlow<Me?> = state.asStateFlow()

    fun setMe(me: Me) {
        state.value = me
    }

    private val state = MutableStateFlow<Me?>(null)
}
