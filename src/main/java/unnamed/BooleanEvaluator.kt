/*
 * A suspending check whose Boolean outcome or failure comes back wrapped in Result.
 */
package unnamed

interface BooleanEvaluator {

    suspend fun evaluate(): Result<Boolean>
}
