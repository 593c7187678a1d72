/*
 * Returns a suspending lambda that, once invoked in a coroutine scope, maps the attachments in
 * order to one summary card each, so an empty list yields an empty result.
 */
package jp.garrator.android.pairs.community.ui.detail

import unnamed.CommunityAttachment
import unnamed.CoroutineScope
import unnamed.ImmutableList
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.toImmutableList

// Maps each attachment to the summary card shown in the community detail.
internal fun HoppingSummaryList(
    attachmentList: ImmutableList<CommunityAttachment.Item>,
): suspend CoroutineScope.() -> ImmutableList<CommunityDetailUiState.HoppingSummary> = {
    attachmentList
        .map {
            // The partner's main image is requested at extra-small size and the attachment's own
            // image at medium size.
            CommunityDetailUiState.HoppingSummary(
                it.itemId,
                it.partnerId,
                ResizedImageUrl(it.partnerMainImageUrl, SizeSpec.ExtraSmall()),
                it.comment,
                ResizedImageUrl(it.imageUrl, SizeSpec.Medium()),
            )
        }.toImmutableList()
}
