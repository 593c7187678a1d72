/*
 * Declares a marker interface with no members, which types adopt just by implementing it.
 */
package unnamed

interface Tagged
