/*
 * A single EmptyState object derived from NoInstances, declaring no members of its own.
 */
package unnamed

object EmptyState : NoInstances() {

}
