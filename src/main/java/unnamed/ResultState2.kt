/*
 * Closed set of four stateless phases: idle, running, finished or cancelled.
 */
package unnamed

sealed class ResultState2 {
    data object Idle : ResultState2()

    data object Running : ResultState2()

    data object Finished : ResultState2()

    data object Cancelled : ResultState2()
}
