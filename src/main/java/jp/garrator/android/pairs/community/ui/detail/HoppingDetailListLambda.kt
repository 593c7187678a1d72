package jp.garrator.android.pairs.community.ui.detail

import jp.garrator.android.pairs.community.ui.detail.hopping.CommunityDetailHoppingUiState
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import unnamed.CommunityAttachment
import unnamed.CoroutineScope
import unnamed.ImmutableList
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.toImmutableList

// Builds the hopping items from startIndex on, followed by the end marker.
internal fun HoppingDetailList(
    attachmentList: ImmutableList<CommunityAttachment.Item>,
    startIndex: Int,
    communityInfo: Community,
): suspend CoroutineScope.() -> ImmutableList<CommunityDetailHoppingUiState.HoppingListItem> = {
    attachmentList
        .subList(startIndex, attachmentList.size)
        .map { attachmentItem ->
            CommunityDetailHoppingUiState.HoppingItem(
                id = attachmentItem.itemId,
                partUrl = ResizedImageUrl(attachmentItem.imageUrl, SizeSpec.Large()),
                partComment = attachmentItem.comment,
                partIsFavorite = attachmentItem.isFavorite,
                partIsLike = attachmentItem.isLike,
                communityId = communityInfo.id,
                communityPhotoUrl = ResizedImageUrl(communityInfo.photoUrl, SizeSpec.ExtraSmall()),
                communityName = communityInfo.name,
                communityIsJoin = communityInfo.isJoin,
                partUserId = attachmentItem.partnerId,
                partPhotoUrl = ResizedImageUrl(attachmentItem.partnerMainImageUrl, SizeSpec.ExtraSmall()),
                partNickname = attachmentItem.partnerNickName,
                partAge = attachmentItem.partnerAge,
                partProfileDetail = attachmentItem.partnerResidence,
                partLastLoginState = attachmentItem.partnerLastLoginState,
            )
        }.plus(CommunityDetailHoppingUiState.ItemEnd)
        .toImmutableList()
}
