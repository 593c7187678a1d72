/*
 * The rest mode setting's data (RestModeSettingViewModel reads and saves through it;
 * DefaultRestModeSettingRepository implements it over user_rest_mode): whether rest mode is on,
 * and turning it on or off.
 */
package unnamed

interface RestModeSettingRepository {
    suspend fun fetchStatus(): Result<Boolean>

    suspend fun updateStatus(restMode: Boolean): Result<Unit>
}
