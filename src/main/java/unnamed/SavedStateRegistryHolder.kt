/*
 * Adds a saved state registry to what a LifecycleHolder exposes.
 */
package unnamed

import androidx.savedstate.SavedStateRegistry

/**
 * 保存状態レジストリを保持するためのHolderインターフェース
 */
interface SavedStateRegistryHolder : LifecycleHolder {
    val savedStateRegistry: SavedStateRegistry
}
