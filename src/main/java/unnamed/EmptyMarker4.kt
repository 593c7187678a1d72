/*
 * Stateless singleton implementing Tagged2, with no members of its own.
 */
package unnamed

object EmptyMarker4 : Tagged2
