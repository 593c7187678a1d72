/*
 * Checks in to a box and marks a canceled check-in as read, each returning Result<Unit>.
 */
package jp.garrator.android.pairs.shotdate.domain.repository

import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import unnamed.unwrapOrThrow

class ShotDateCheckInRepository(
    private val client: ShotDateClient,
) {
    suspend fun checkIn(id: ShotDateBoxId): Result<Unit> {
        return runCatching {
            // Anything unwrapOrThrow throws is caught by runCatching and returned as a failure.
            client.checkIn(id.rawValue)
                .unwrapOrThrow()
        }
    }

    suspend fun readCanceled(): Result<Unit> {
        // The client's Result is returned as is, without runCatching.
        return client.readCheckInCanceled()
    }
}
