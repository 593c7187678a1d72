/*
 * Whether the group-talk gift selection is exchanging points for a gift or buying points, as its
 * view model combines the two flags (written from that caller: no file declared it).
 */
package unnamed

data class PurchasingState(val exchanging: Boolean, val purchasing: Boolean)
