/*
 * Fetches current users and service status and converts each response with fromResponse. A client
 * failure or an exception thrown during conversion both come back as a failed Result.
 */
package jp.garrator.android.pairs.shotdate.domain.repository

import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import unnamed.CurrentUsers
import unnamed.ServiceStatus

class ShotDateServiceRepository(
    private val client: ShotDateClient,
) {
    suspend fun getCurrentUsers(): Result<CurrentUsers> {
        return runCatching {
            CurrentUsers.fromResponse(client.getCurrentUsers().getOrThrow())
        }
    }

    suspend fun getServiceStatus(): Result<ServiceStatus> {
        return runCatching {
            ServiceStatus.fromResponse(client.getServiceStatus().getOrThrow())
        }
    }
}
