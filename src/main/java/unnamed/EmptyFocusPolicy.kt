/*
 * Stateless singleton NavigationCommand with no members of its own.
 */
package unnamed

object EmptyFocusPolicy : NavigationCommand
