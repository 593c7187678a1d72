/*
 * One entry of a search condition option's list, made from a master entry: its master id (value),
 * its shown name (label), its place in the list (order) and two flags that SearchOption2 reads:
 * isPriority (such entries sort first, and a single choice of one keeps its option eligible) and
 * isAvailable (a male user's gendered option is marked when any entry has it). The files name these
 * five fields three ways (id, name, sort, isNotYet, isNegative where the master's entries are
 * turned into selections); the callers are pointed at SearchOption2's names, in the same order.
 */
package unnamed

data class SelectionMapper(
    val value: Long,
    val label: String,
    val order: Int,
    val isPriority: Boolean = false,
    val isAvailable: Boolean = true,
)
