/*
 * What the shot-date check-in may do now (ShotDateCheckInUseCase.getCheckInAvailability): ShotDateCheckInAvailable
 * while the user may check in, NoOp once the check-in time ran out, EmptyCheckInState otherwise.
 */
package unnamed

interface CheckInState2
