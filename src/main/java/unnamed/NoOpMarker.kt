/*
 * Declares a stateless singleton that implements Variant and has no members of its own.
 */
package unnamed

object NoOpMarker : Variant
