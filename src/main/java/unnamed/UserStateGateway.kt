/*
 * Declares a suspending refresh and an enabled check on top of DensityConversions.
 */
package unnamed

interface UserStateGateway: DensityConversions {
    suspend fun refresh()
    suspend fun checkEnabled(): Boolean
}
