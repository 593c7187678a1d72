/*
 * A registry with no members of its own; NoOpRegistry is its shared instance.
 */
package unnamed

interface Registry
