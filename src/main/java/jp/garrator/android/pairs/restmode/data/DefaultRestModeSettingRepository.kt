/*
 * Reads and updates the user's rest-mode setting through a remote source. After a successful
 * update, it reloads the current user and saves a copy carrying the returned flag on the I/O
 * dispatcher. Failures stay inside the returned Result, except cancellation, which is rethrown.
 */
package jp.garrator.android.pairs.restmode.data

import java.util.concurrent.CancellationException
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.restmode.data.remote.RestModeSettingRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import unnamed.MeRepository2
import unnamed.RestModeSettingRepository

class DefaultRestModeSettingRepository(
    private val remoteDataSource: RestModeSettingRemoteDataSource,
    private val meRepository: MeRepository2,
    private val ioDispatcher: CoroutineDispatcher,
) : RestModeSettingRepository {
    override suspend fun fetchStatus(): Result<Boolean> =
        remoteDataSource.fetch()

    override suspend fun updateStatus(restMode: Boolean): Result<Unit> {
        val newRestModeStatus = remoteDataSource.update(restMode)
        // Cancellation is rethrown instead of being kept in the result
        val error = newRestModeStatus.exceptionOrNull()
        if (error is CancellationException) throw error

        // The flag the server returns, not the requested one, is written to the stored user, and
        // the value is then mapped to Unit.
        return newRestModeStatus
            .onSuccess { updateMe(it) }
            .map { }
    }

    private suspend fun updateMe(restMode: Boolean) {
        val reloaded = meRepository.reloadMe()
        // Cancellation is rethrown instead of being treated as a missing user
        val error = reloaded.exceptionOrNull()
        if (error is CancellationException) throw error
        // A failed reload or an absent user skips the local save silently, and the update still
        // reports success.
        val me: Me = reloaded.getOrNull() ?: return
        val updatedMe = me.copy(restModeActiveStatus = restMode)

        withContext(ioDispatcher) {
            meRepository.saveMe(updatedMe)
        }
    }
}
