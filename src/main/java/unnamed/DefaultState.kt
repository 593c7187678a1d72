/*
 * Declares a single DefaultState object derived from NonInstantiable, with no members.
 */
package unnamed

public object DefaultState : NonInstantiable()
