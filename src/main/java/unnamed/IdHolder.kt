/*
 * Wraps one WorkGenerationalId in a plain class, so equality is by reference.
 */
package unnamed

class IdHolder(
    val id: WorkGenerationalId
)
