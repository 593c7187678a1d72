package unnamed

/**
 * Supplies a Boolean value asynchronously.
 */
internal interface SuspendBooleanSupplier {

    /**
     * Returns a boolean value.
     */
    suspend fun await(): Boolean
}
