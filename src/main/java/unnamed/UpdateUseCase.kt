/*
 * Brings the stored master data up to date with the server when it is out of date (MasterUseCase).
 */
package unnamed

interface UpdateUseCase {
    suspend fun updateMasterIfNeeded(): Result<Unit>
}
