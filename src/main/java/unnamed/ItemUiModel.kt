/*
 * A read-only contract for a search grouping block that carries a row of partners: its title, its
 * partners, its remaining free likes, its background colour and the cursor of its next page.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

interface ItemUiModel : SearchGroupingBlock {
    override val blockId: String
    val title: String
    val partners: ImmutableList<SearchGroupingItem>
    val remainingFreeLikeCount: Int?
    val backgroundColor: String
    val nextCursor: String?
}
