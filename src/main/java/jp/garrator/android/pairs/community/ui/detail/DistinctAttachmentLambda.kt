package jp.garrator.android.pairs.community.ui.detail

import unnamed.CommunityAttachment
import unnamed.CoroutineScope
import unnamed.ImmutableList
import unnamed.toImmutableList

// Appends the loaded items to the current list, keeping the first item per item id.
internal fun DistinctAttachment(
    current: ImmutableList<CommunityAttachment.Item>,
    result: CommunityAttachment,
): suspend CoroutineScope.() -> ImmutableList<CommunityAttachment.Item> = {
    (current + result.items).distinctBy { it.itemId }.toImmutableList()
}
