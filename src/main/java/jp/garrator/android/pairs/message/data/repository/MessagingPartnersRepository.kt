/*
 * Loads messaging partners from either a cursor-based or an offset-based remote source, and relays
 * partner ids from emitters to a collector through a shared channel. The cursor fetch reads the
 * show-inactive setting first, and the offset fetch stores the fetched partners locally before
 * returning.
 */
package jp.garrator.android.pairs.message.data.repository

import jp.garrator.android.pairs.message.data.client.LegacyMessagingPartnersRemoteDataSource
import jp.garrator.android.pairs.message.data.client.MessagingPartnersRemoteDataSource
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import unnamed.MatchPaginationResult
import unnamed.MessagingPartnersFetcher
import unnamed.PartnerDataSource

class MessagingPartnersRepository(
    private val legacyRemoteDataSource: LegacyMessagingPartnersRemoteDataSource,
    private val remoteDataSource: MessagingPartnersRemoteDataSource,
    private val partnerRepository: PartnerDataSource,
    private val userSettingRepository: UserSettingRepository
) : MessagingPartnersFetcher {
    /**
     * With unlimited capacity, trySend never fails for lack of space, so emitted ids wait here
     * until collected.
     */
    private val partnerIdChannel = Channel<String>(Channel.UNLIMITED)

    override suspend fun fetchMessagingPartners(
        min: String?,
        max: String?
    ) = coroutineScope {
        remoteDataSource.fetchMessagingPartners(
            forceActive = !userSettingRepository.getShowInactive().getOrDefault(false),
            min = min,
            max = max
        )
    }

    override suspend fun fetchPartnerPage(
        offset: Int,
        limit: Int
    ): Result<MatchPaginationResult> =
        legacyRemoteDataSource.fetchMessagingPartners(offset, limit)
            .apply {
                onSuccess {
                    // onSuccess is inline, so the save suspends in the caller's coroutine and ends
                    // before the result is returned.
                    partnerRepository.savePartners(it.partnerComponents.map { it.matchContent.partner })
                }
            }

    /**
     * receiveAsFlow hands each id to only one collector, even when several collect.
     */
    fun partnerIds(): Flow<String> = partnerIdChannel.receiveAsFlow()

    fun emitPartnerId(partnerId: String) {
        partnerIdChannel.trySend(partnerId)
    }
}
