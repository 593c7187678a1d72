/*
 * One entry of a search condition option's list, made from a master entry: its master id (value),
 * its shown name (label), its place in the list (order) and two flags that SearchOption2 reads:
 * isPriority (the entry is open to the user: such entries sort first, a single choice of one keeps its option
 * eligible, and its button is enabled) and isAvailable (the entry is a premium one: a male user's gendered option is
 * marked when any entry is). The builders name the flags isNotYet (premium) and isNegative (enabled), or isPremium
 * and isEnabled: premium is isAvailable, enabled is isPriority (in the builders' order, enabled entries would be
 * premium ones and a single choice of any non-premium entry, a last login, would lock its option).
 */
package unnamed

data class SelectionMapper(
    val value: Long,
    val label: String,
    val order: Int,
    val isPriority: Boolean = true,
    val isAvailable: Boolean = false,
)
