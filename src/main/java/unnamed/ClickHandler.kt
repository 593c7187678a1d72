/*
 * A marker that the app's stateless singletons (NoneImpl, Noop) carry; it declares no members.
 */
package unnamed

interface ClickHandler
