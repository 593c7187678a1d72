/*
 * Returns a suspending lambda that rebuilds the list in its original order and changes only the
 * items that belong to one partner.
 */
package jp.garrator.android.pairs.community.ui.detail

import unnamed.CommunityAttachment
import unnamed.CoroutineScope
import unnamed.ImmutableList
import unnamed.toImmutableList

// Applies the new like/favorite values to every attachment of the given partner.
internal fun MapAttachment(
    thisMapAttachmentList: ImmutableList<CommunityAttachment.Item>,
    partnerId: String,
    likeNewValue: Boolean?,
    favoriteNewValue: Boolean?,
): suspend CoroutineScope.() -> ImmutableList<CommunityAttachment.Item> = {
    thisMapAttachmentList
        .map {
            // Matching is by partner id, so every attachment posted by that partner is updated,
            // not just one.
            if (it.partnerId == partnerId) {
                // A null new value keeps the current flag. For example, like true and favorite
                // null gives isLike true and leaves isFavorite unchanged.
                val isLike = likeNewValue ?: it.isLike
                val isFavorite = favoriteNewValue ?: it.isFavorite
                it.copy(
                    isFavorite = isFavorite,
                    isLike = isLike,
                )
            } else {
                // Items of other partners are reused as the same instances.
                it
            }
        }.toImmutableList()
}
