/*
 * Builds a DefaultNode from an id, with empty attributes unless others are given.
 */
package unnamed

public fun createNode(
    id: String,
    attributes: Attributes = emptyAttributes()
): Node {
    return DefaultNode(id, attributes)
}
