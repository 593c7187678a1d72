/*
 * One shared instance implementing both click and pointer handler interfaces.
 */
package unnamed

object Noop : ClickHandler, PointerHandler
