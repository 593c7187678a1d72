/*
 * Wraps a count; zero, the default, and negative values are inactive.
 */
package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

@Immutable
@JvmInline
value class TalkAppointmentCount(val value: Int = 0) {
    val isActive: Boolean
        get() = value > 0

    override fun toString(): String = "GroupTalkTopAppointmentsUiState(count=$value)"
}
