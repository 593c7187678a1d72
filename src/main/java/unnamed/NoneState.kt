/*
 * Declares a single stateless instance that is a SelectMode subtype.
 */
package unnamed

object NoneState : SelectMode()
