/*
 * Manages hidden messages. It lists them, unhides partner or official messages, and caches related
 * data after remote calls succeed. Each call goes to HiddenMessageRemoteDataSource. After a
 * successful list, the partners from partner messages are saved through PartnerDataSource. After a
 * successful partner unhide, communities are fetched and saved through CommunityRepository3. These
 * follow-up steps never change the Result returned to the caller.
 */
package jp.garrator.android.pairs.setting.domain.repository

import java.time.Instant
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.setting.data.hiddenmessage.HiddenMessageRemoteDataSource
import unnamed.CommunityRepository3
import unnamed.HiddenMessage
import unnamed.MessageVisibilityApi
import unnamed.PartnerDataSource

internal class HiddenMessagesRepository(
    private val remoteDataSource: HiddenMessageRemoteDataSource,
    private val partnerRepository: PartnerDataSource,
    private val communityRepository: CommunityRepository3,
) : MessageVisibilityApi {

    /**
     * If the fetch fails, nothing is saved and the failure is dropped silently.
     */
    private suspend fun putCommunities(partnerId: String?) {
        val result = partnerRepository.fetchCommunities(userId = partnerId ?: return)
        result.onSuccess { communities ->
            communityRepository.saveAll(communities)
        }
    }

    override suspend fun hideMessage(messageId: String): Result<Unit> {
        // apply returns the unhide Result itself, so the community refresh only runs on success
        // and its outcome is not reported.
        return remoteDataSource.unHidePartnerMessage(messageId).apply {
            onSuccess {
                putCommunities(partnerId = messageId)
            }
        }
    }

    override suspend fun getHiddenMessages(
        sinceDate: Instant?,
        untilDate: Instant?,
    ): Result<List<HiddenMessage>> {
        // A null bound stays null. Otherwise Instant.toString gives ISO-8601 UTC text.
        val sinceDateString = sinceDate?.toString()
        val untilDateString = untilDate?.toString()
        return remoteDataSource
            .getHiddenMessages(sinceDateString, untilDateString)
            .map { outerHiddenMessages ->
                outerHiddenMessages.map { it.toDomain() }
            }.onSuccess { hiddenMessages ->
                val partners = hiddenMessages.filterIsInstance<HiddenMessage.HiddenPartnerMessage>()
                    .map { PartnerModel.from(it.partner) }
                partnerRepository.saveAllPartnerModels(partners)
            }
    }

    /**
     * Unlike hideMessage (which un-hides a partner's messages), nothing is refreshed or cached afterwards.
     */
    override suspend fun unhideAllMessages(): Result<Unit> {
        return remoteDataSource.unHideOfficialMessage()
    }
}
