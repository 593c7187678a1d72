/*
 * Contract for producing enter and exit border-stroke states from a visibility flag, an optional
 * Composer and an Int named changed.
 */
package unnamed

import androidx.compose.runtime.Composer

interface ComposeStateProvider{

    fun createEnterState(
        visible: Boolean,
        composer: Composer?,
        changed: Int,
    ): ComposeState<BorderStroke>

    fun createExitState(
        visible: Boolean,
        composer: Composer?,
        changed: Int,
    ): ComposeState<BorderStroke>


}
