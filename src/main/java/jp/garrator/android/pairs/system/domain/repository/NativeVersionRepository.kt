/*
 * Fetches native version data from the client and converts its integer flags to booleans, with any
 * failure wrapped in the returned Result.
 */
package jp.garrator.android.pairs.system.domain.repository

import jp.garrator.android.pairs.system.data.NativeVersionClient
import unnamed.NativeVersionInfo

class NativeVersionRepository(
    private val client: NativeVersionClient,
) {
    suspend fun fetch(): Result<NativeVersionInfo> = runCatching {
        val response = client.fetch().getOrThrow()
        // Only the value 1 counts as true, so 0, 2 or any other number gives false.
        NativeVersionInfo(
            available = response.available == 1,
            latestVersion = response.latestVersion == 1,
            storeVersion = response.storeVersion,
        )
    }
}
