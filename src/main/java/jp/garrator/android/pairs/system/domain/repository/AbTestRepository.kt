/*
 * Serves A/B-test flags for a code, read first from the memory data source and fetched remotely
 * only when it has nothing, with fetched flags stored for later calls.
 */
package jp.garrator.android.pairs.system.domain.repository

import jp.garrator.android.pairs.system.data.AbTestRemoteDataSource
import jp.garrator.android.pairs.system.value.AbTestCode
import unnamed.AbTestMemoryDataSource
import unnamed.StringLabels

class AbTestRepository(
    private val remoteDataSource: AbTestRemoteDataSource,
    private val memoryDataSource: AbTestMemoryDataSource
) {
    /**
     * Remote errors and mapping errors become a failed Result before the store call runs, so a
     * failed fetch is never stored; with duplicate keys, associate keeps the last entry.
     */
    private suspend fun fetchFlags(code: AbTestCode): Result<Map<StringLabels, Boolean>> = runCatching {
        val flags = remoteDataSource.get(code).getOrThrow().body.associate {
            Pair(
                StringLabels(it.key.value),
                it.enabled
            )
        }

        memoryDataSource.store(
            key = code,
            flags = flags
        )

        flags
    }

    /**
     * A null from memory counts as a miss; getOrThrow rethrows a fetch failure, and the outer
     * runCatching returns it as a failed Result.
     */
    suspend fun getFlags(code: AbTestCode): Result<Map<StringLabels, Boolean>> = runCatching {
        memoryDataSource.get(code) ?: fetchFlags(code).getOrThrow()
    }
}
