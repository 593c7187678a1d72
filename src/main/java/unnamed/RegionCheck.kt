/*
 * Holds a single flag, isAlreadyRegistered, from a region check.
 */
package unnamed

data class RegionCheck(val isAlreadyRegistered: Boolean)
