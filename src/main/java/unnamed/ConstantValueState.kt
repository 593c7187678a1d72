/*
 * A Compose State whose Boolean value is fixed at construction.
 */
package unnamed

import androidx.compose.runtime.State

internal class ConstantValueState(
    override val value: Boolean
) : State<Boolean>
