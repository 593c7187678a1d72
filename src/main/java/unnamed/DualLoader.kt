/*
 * Loading in two parts: a call that starts the primary task, and a secondary task property.
 */
package unnamed

interface DualLoader {
    val loadSecondary: Task<Void>

    fun loadPrimary(): Task<Void>
}
