/*
 * Where service availability is read from: once (loadItem) or as a stream of fetched values
 * (observeItem). ServiceAvailableRepository keeps it in memory.
 */
package unnamed

interface ServiceAvailabilitySource {
    suspend fun loadItem(): Result<ServiceAvailability>

    fun observeItem(): FlowSource2<ServiceAvailability>
}

/** The callers' name for where availability is read from. */
typealias ServiceAvailableRepository = ServiceAvailabilitySource
