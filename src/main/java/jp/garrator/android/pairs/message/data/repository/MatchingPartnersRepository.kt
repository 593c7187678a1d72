/*
 * Fetches a page of matched partners from either the current or the legacy remote source, and on
 * success caches each partner, built from its match content, in the partner data source. Both
 * paths return the remote Result unchanged, so callers see the fetch outcome whether or not
 * anything was cached.
 */
package jp.garrator.android.pairs.message.data.repository

import jp.garrator.android.pairs.message.data.client.LegacyMatchingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.MatchingPartnersRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import unnamed.MatchPaginationResult
import unnamed.PartnerDataSource
import unnamed.PartnerFetcher

/**
 * マッチのパートナーリストを取得し、取得したパートナーを保存するリポジトリ。
 */
class MatchingPartnersRepository(
    private val legacyClient: LegacyMatchingPartnersRemoteDataSource,
    private val client: MatchingPartnersRemoteDataSource,
    private val partnerRepository: PartnerDataSource,
    private val userSettingRepository: UserSettingRepository
) : PartnerFetcher {

    override suspend fun fetchMatchingPartners(
        min: String?,
        max: String?
    ): Result<MatchPaginationResult> {
        // A failed or null setting read counts as false, so inactive users are hidden by default
        // and forceActive becomes true.
        val showInactive = userSettingRepository.getShowInactive().getOrNull() ?: false
        val result = client
            .fetchMatchingPartners(
                min = min,
                max = max,
                forceActive = !showInactive
            )

        // Only a successful result is saved; getOrThrow cannot throw here because isSuccess was
        // checked, and a failure is returned as is.
        if (result.isSuccess) {
            val partnerComponentWS = result.getOrThrow()
            partnerRepository
                .savePartners(
                    partners = partnerComponentWS
                        .partnerComponents
                        .map { partnerComponent ->
                            partnerComponent
                                .matchContent
                                .partner
                        }
                )
        }
        return result
    }

    override suspend fun fetchPartnerPage(
        page: Int,
        pageSize: Int
    ): Result<MatchPaginationResult> {
        // Unlike the current path, paging is by explicit page and pageSize and the inactive-user
        // setting is not consulted; also keeps the fetched Result as the return value.
        return legacyClient
            .fetchMatchingPartnersLegacy(
                offset = page,
                limit = pageSize
            )
            .also { result: Result<MatchPaginationResult> ->
                if (result.isSuccess) {
                    val partnerComponentWS = result.getOrThrow()
                    partnerRepository
                        .savePartners(
                            partners = partnerComponentWS.partnerComponents.map { partnerComponent ->
                                partnerComponent
                                    .matchContent
                                    .partner
                            }
                        )
                }
            }
    }
}
