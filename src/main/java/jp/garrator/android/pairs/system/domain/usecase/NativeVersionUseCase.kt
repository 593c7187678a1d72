/*
 * Fetches the native version status and reports a forced update only when it is neither latest nor
 * supported, with fetch failures wrapped in the Result.
 */
package jp.garrator.android.pairs.system.domain.usecase

import jp.garrator.android.pairs.system.domain.repository.NativeVersionRepository
import unnamed.NativeVersionFeature
import unnamed.NativeVersionStatus

class NativeVersionUseCase(
    private val repository: NativeVersionRepository
) : NativeVersionFeature {
    private fun shouldForceUpdate(status: NativeVersionStatus?): Boolean {
        // A null status means no forced update.
        return status !== null
            && !status.isLatest()
            && !status.isSupported()
    }
    override suspend fun fetchShouldForcedUpdate(): Result<Boolean> {
        return runCatching {
            repository.fetch().getOrThrow().let { shouldForceUpdate(it) }
        }
    }
}
