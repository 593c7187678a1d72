/*
 * Supplies community categories two ways: a one-shot suspend fetch through client, with failures
 * captured in Result, and a Single stream taken straight from legacyClient.
 */
package jp.garrator.android.pairs.community.domain.repository

import jp.garrator.android.pairs.community.data.network.CommunityCategoryClient
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory
import unnamed.CommunityCategoryRepository2
import io.reactivex.Single

class CommunityCategoryRepository(
    private val client: CommunityCategoryClient,
    private val legacyClient: CommunityCategoryRepository2
) {

    suspend fun fetchCommunityCategories(): Result<List<CommunityCategory>> =
        runCatching { client.fetchCommunityCategories().getOrThrow().toCommunityCategories() }

    /**
     * Not wrapped in Result; whatever legacyClient returns is passed through unchanged.
     */
    fun observeCommunityCategories(): Single<List<CommunityCategory>> {
        return legacyClient.fetchCommunityCategories()
    }
}
