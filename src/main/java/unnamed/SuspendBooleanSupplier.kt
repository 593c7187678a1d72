package unnamed

/**
 * Supplies a Boolean value asynchronously.
 */
interface SuspendBooleanSupplier {

    /**
     * Returns a boolean value.
     */
    suspend fun await(): Boolean
}
