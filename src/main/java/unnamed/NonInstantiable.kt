/*
 * Declares an abstract sealed type that cannot be constructed directly.
 */
package unnamed

sealed class NonInstantiable
