/*
 * Chooses between a full reload and a refresh of profile data. updateMasterIfNeeded fetches
 * settings, then reads server time and the stored version code, and isUpdateNeeded picks the path:
 * a full reload clears the cache and then calls fetchProfile, otherwise refreshProfile runs.
 */
package jp.garrator.android.pairs.master

import android.app.Application
import java.time.ZonedDateTime
import unnamed.BuildConfigProvider
import unnamed.ProfileRepository
import unnamed.UpdateUseCase

class MasterUseCase(
    private val application: Application,
    private val masterRepository: ProfileRepository,
    private val buildConfigProvider: BuildConfigProvider,
) : UpdateUseCase {

    /**
     * Either condition forces a reload. For example, a stored version code of 41 against a build
     * version of 42 returns true even when updatedAt is not after serverTime.
     */
    private fun isUpdateNeeded(updatedAt: ZonedDateTime, serverTime: ZonedDateTime, versionCode: Int): Boolean {
        return when {
            updatedAt.isAfter(serverTime) -> true
            versionCode != buildConfigProvider.versionCode -> true
            else -> false
        }
    }

    /**
     * Any exception thrown by the repository calls becomes a failed Result instead of propagating.
     */
    override suspend fun updateMasterIfNeeded(): Result<Unit> = runCatching {
        val information = masterRepository.fetchSettings()
        // A failed settings fetch is skipped and still reported as success.
        if (information.isSuccess) {
            // Only the first component of the settings value is used.
            val (updatedAt) = information.getOrThrow()
            val serverTime = masterRepository.fetchServerTime(application)
            val versionCode = masterRepository.getVersionCode(application)
            if (isUpdateNeeded(updatedAt, serverTime, versionCode)) {
                masterRepository.clearCache()
                masterRepository.fetchProfile()
            } else {
                masterRepository.refreshProfile()
            }
        }
    }
}
