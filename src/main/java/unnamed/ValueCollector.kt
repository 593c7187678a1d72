/*
 * Functional interface, so a suspending lambda can serve as a collector.
 */
package unnamed

/**
 * Receives values through a suspending [emit].
 */
internal fun interface ValueCollector<in T> {
    suspend fun emit(value: T)
}
