/*
 * Enumerates two legacy pickup destinations: SearchGroup and RealMind.
 */
package jp.garrator.android.pairs.pickup.ui

internal enum class LegacyPickupDestination {
    SearchGroup,
    RealMind,
}
