/*
 * Pairs a work spec id with its generation as one value-compared key.
 */
package unnamed

data class WorkGenerationalId(
    public val workSpecId: String,
    public val generation: Int
)
