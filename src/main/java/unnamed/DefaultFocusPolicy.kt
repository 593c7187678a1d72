/*
 * Stateless singleton FocusPolicy that adds no members of its own.
 */
package unnamed

object DefaultFocusPolicy : FocusPolicy
