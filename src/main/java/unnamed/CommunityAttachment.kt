/*
 * Holds one page of community items, each joining an item's comment and image with its partner's
 * profile and favorite and like flags, plus a nullable next cursor.
 */
package unnamed

import jp.garrator.android.pairs.core.main.value.LastLoginState

data class CommunityAttachment (

    val items: List<Item>,

    val nextCursor: String?

) {

    data class Item (

        val itemId: String,

        val comment: String,

        val imageUrl: String,

        val partnerId: String,

        val partnerMainImageUrl: String,

        val partnerNickName: String,

        val partnerLastLoginState: LastLoginState,

        val partnerResidence: String,

        val partnerAge: Int,

        val isFavorite: Boolean,

        val isLike: Boolean

    ) {

    }

}
