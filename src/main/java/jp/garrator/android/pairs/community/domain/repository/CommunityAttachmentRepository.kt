/*
 * Loads one page of a group's attachments. The profile master is fetched first, then the page.
 * Visible pinned-community and profile-photo items become partner models and display items on
 * defaultDispatcher, and the models are saved before the page returns with its next cursor.
 */
package jp.garrator.android.pairs.community.domain.repository

import jp.garrator.android.pairs.community.data.CommunityClient
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.value.LastLoginState
import kotlinx.coroutines.withContext
import unnamed.CommunityAttachment
import unnamed.CommunityAttachmentListResponse
import unnamed.MatchingMaster
import unnamed.N90
import unnamed.PartnerDataSource
import unnamed.ProfileRepository

/**
 * コミュニティの添付情報を取得し、投稿者のパートナー情報を保存するリポジトリ
 */
class CommunityAttachmentRepository(
    private val partnerRepository: PartnerDataSource,
    private val communityClient: CommunityClient,
    private val masterRepository: ProfileRepository,
    private val defaultDispatcher: N90
) {

    suspend fun getCommunityAttachment(
        groupId: Long,
        cursor: String?
    ): Result<CommunityAttachment> {
        return runCatching {
            // getOrThrow turns a failed fetch into an exception inside runCatching, so the later
            // steps, including the save, never run.
            val master = masterRepository.fetchProfile().getOrThrow()
            val response = communityClient.fetchCommunityAttachmentList(groupId, cursor).getOrThrow()
            // Both lists are filled together, so each item sits at the same index as the partner
            // model it was built from.
            val (models, attachments) = parseItems(master, response.items)
            // A failed save also fails the whole Result, even though the page was fetched.
            partnerRepository.saveAllPartnerModels(models)
            CommunityAttachment(attachments, response.nextCursor)
        }
    }

    private suspend fun parseItems(
        master: MatchingMaster?,
        items: List<CommunityAttachmentListResponse.Item>
    ): Pair<List<PartnerModel>, List<CommunityAttachment.Item>> {
        return withContext(defaultDispatcher) {
            val models = mutableListOf<PartnerModel>()
            val item = mutableListOf<CommunityAttachment.Item>()
            items.forEach { listItem ->
                if (listItem.isReviewOk) {
                    when (listItem) {
                        is CommunityAttachmentListResponse.Item.PinnedCommunity,
                        is CommunityAttachmentListResponse.Item.ProfilePhoto -> {
                            // One model feeds both the saved list and the item's profile fields.
                            val model = listItem.user.toPartnerModel().let { if (master != null) it.withMaster(master) else it }
                            models.add(model)
                            item.add(listItem.attachment.toAttachment(model))
                        }

                        else -> {}
                    }
                }
            }
            return@withContext models to item
        }
    }

    private fun CommunityAttachmentListResponse.Attachment.toAttachment(partner: PartnerModel): CommunityAttachment.Item {
        val isFavorite = partner.state.isFavorite
        // The attachment's user carries no like flag: not liked.
        val isLike = false
        // Uses the first image marked main, or an empty string when the partner has no main image.
        val mainImageUrl = partner.images.firstOrNull { image ->
            image.isMain()
        }?.url ?: ""
        // A login id that LastLoginState doesn't know becomes Undefined.
        val lastLoginState = LastLoginState.fromId(partner.profile.lastLoginId)

        // itemId, comment and the image come from the attachment.
        return CommunityAttachment.Item(
            itemId = attachmentId,
            comment = comment,
            imageUrl = imageUrl,
            partnerId = partner.id,
            partnerMainImageUrl = mainImageUrl,
            partnerNickName = partner.nickname,
            partnerLastLoginState = lastLoginState,
            partnerResidence = partner.profile.residenceState,
            partnerAge = partner.age,
            isFavorite = isFavorite,
            isLike = isLike
        )
    }

}
