/*
 * Tells the launch gate whether this app version must be updated before it goes on;
 * NativeVersionUseCase implements it.
 */
package unnamed

interface NativeVersionFeature {
    suspend fun fetchShouldForcedUpdate(): Result<Boolean>

    suspend fun isForceUpdateRequired(): Result<Boolean> = fetchShouldForcedUpdate()
}
