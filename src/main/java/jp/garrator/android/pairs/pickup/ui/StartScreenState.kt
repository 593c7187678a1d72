/*
 * Models whether the start screen is hidden, or shown as static or not.
 */
package jp.garrator.android.pairs.pickup.ui

sealed class StartScreenState {

    data object Hidden : StartScreenState()

    data class Shown(
        val isStatic: Boolean,
    ) : StartScreenState()
}
