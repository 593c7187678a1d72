/*
 * A marker type with no members of its own; DefaultSingleton (and Default, NoOpMarker) are its shared instances.
 */
package unnamed

interface Variant
