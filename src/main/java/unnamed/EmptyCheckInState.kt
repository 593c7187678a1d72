/*
 * Stateless singleton implementation of CheckInState2 with no members of its own.
 */
package unnamed

object EmptyCheckInState : CheckInState2
