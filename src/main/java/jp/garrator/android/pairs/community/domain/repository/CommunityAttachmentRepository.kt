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
import unnamed.CommunityAttachmentList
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
            val response = communityClient.fetchCommunityAttachment(groupId, cursor).getOrThrow()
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
        items: List<CommunityAttachmentList.Item>
    ): Pair<List<PartnerModel>, List<CommunityAttachment.Item>> {
        return withContext(defaultDispatcher) {
            val models = mutableListOf<PartnerModel>()
            val item = mutableListOf<CommunityAttachment.Item>()
            items.forEach { listItem ->
                if (listItem.isVisible()) {
                    when (listItem) {
                        is CommunityAttachmentList.Item.PinnedCommunityItem,
                        is CommunityAttachmentList.Item.ProfilePhotoItem -> {
                            // One model feeds both the saved list and the item's profile fields.
                            val model = listItem.owner.partner.toPartnerModel(master)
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

    private fun CommunityAttachmentList.Attachment.toAttachment(partner: PartnerModel): CommunityAttachment.Item {
        val isFavorite = partner.status.isFavorite ?: false
        val isLike = partner.status.isLike ?: false
        // Uses the first image marked main, or an empty string when imageTypes is null or has no
        // main image.
        val imageUrl = partner.imageTypes?.firstOrNull { imageType ->
            imageType.isMain
        }?.url ?: ""
        val timeStamp = partner.profile.lastLoginTime?.toLong()
        // A missing login time, or one that fromTimestamp returns null for, becomes Undefined.
        val lastLoginState = when (timeStamp) {
            null -> LastLoginState.Undefined
            else -> LastLoginState.fromTimestamp(timeStamp) ?: LastLoginState.Undefined
        }

        // itemId, comment and attachedImageUrl come from the attachment; missing partner fields
        // fall back to empty strings, zero or false.
        return CommunityAttachment.Item(
            itemId = itemId,
            comment = comment,
            imageUrl = attachedImageUrl,
            id = partner.id,
            profileImageUrl = imageUrl,
            nickname = partner.nickName ?: "",
            lastLoginState = lastLoginState,
            residence = partner.profile.residence ?: "",
            age = partner.age ?: 0,
            isFavorite = isFavorite,
            isLike = isLike
        )
    }

}
