/*
 * Wraps a SaveableStateRegistry and forwards every registry call to it, running onDispose only
 * when invoked.
 */
package unnamed

import androidx.compose.runtime.saveable.SaveableStateRegistry

/**
 * 渡されたSaveableStateRegistryに処理を委譲し、invoke()でコールバックを呼び出す
 */
internal class SaveableWithCallback(
    registry: SaveableStateRegistry,
    private val onDispose: () -> Unit
) : SaveableStateRegistry by registry {

    operator fun invoke() = onDispose()
}
