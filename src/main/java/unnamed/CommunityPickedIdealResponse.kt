/*
 * Describes a serialized payload with a title, a hint-button deeplink, a remaining free-like count
 * and one picked community, registered under the serial name "community". The nested
 * PickedCommunity is read from the outer object's "community" key. Both classes hand-write equals,
 * hashCode and toString over every constructor property, so instances compare by value. The outer
 * comparison recurses into PickedCommunity.equals.
 */
package unnamed

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("community")
class CommunityPickedIdealResponse(
    val title: String,
    @kotlinx.serialization.SerialName("hint_button_deeplink") val hintButtonDeeplink: String,
    @kotlinx.serialization.SerialName("remaining_free_like_count") val remainingFreeLikeCount: Int,
    val community: CommunityPickedIdealResponse.PickedCommunity,
) : SerializableBase() {

    /**
     * The serial name is spelled out in full rather than taken from the Kotlin class name.
     * isPickup is filled from the JSON key is_campaign, not from a key matching its name.
     */
    @kotlinx.serialization.Serializable
    @kotlinx.serialization.SerialName("jp.garrator.android.pairs.community.data.entity.CommunityPickedIdealResponse.PickedCommunity")
    class PickedCommunity(
        val id: Long,
        val name: String,
        @kotlinx.serialization.SerialName("photo_url") val photoUrl: String,
        @kotlinx.serialization.SerialName("category_id") val categoryId: Long,
        @kotlinx.serialization.SerialName("is_join") val isJoin: Boolean,
        @kotlinx.serialization.SerialName("is_campaign") val isPickup: Boolean,
        val participants: Int,
        @kotlinx.serialization.SerialName("partner_icons") val partnerIcons: List<String>,
    ) {
        /**
         * Returns false at the first field that differs. partnerIcons is compared as a list, so
         * two lists holding the same strings in the same order are equal even when they are
         * different instances.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PickedCommunity) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (photoUrl != other.photoUrl) return false
            if (categoryId != other.categoryId) return false
            if (isJoin != other.isJoin) return false
            if (isPickup != other.isPickup) return false
            if (participants != other.participants) return false
            if (partnerIcons != other.partnerIcons) return false

            return true
        }

        /**
         * Folds the fields in the same order equals checks them, with multiplier 31, so equal
         * instances hash alike. participants is added as its raw Int: a prior result of 2 with 5
         * participants gives 67.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + photoUrl.hashCode()
            result = 31 * result + categoryId.hashCode()
            result = 31 * result + isJoin.hashCode()
            result = 31 * result + isPickup.hashCode()
            result = 31 * result + participants
            result = 31 * result + partnerIcons.hashCode()
            return result
        }

        override fun toString(): String {
            return "PickedCommunity(id=$id, name=$name, photoUrl=$photoUrl, categoryId=$categoryId, isJoin=$isJoin, isPickup=$isPickup, participants=$participants, partnerIcons=$partnerIcons)"
        }
    }

    /**
     * The community comparison delegates to PickedCommunity.equals, so two responses match only
     * when their nested communities match field for field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunityPickedIdealResponse) return false

        if (title != other.title) return false
        if (hintButtonDeeplink != other.hintButtonDeeplink) return false
        if (remainingFreeLikeCount != other.remainingFreeLikeCount) return false
        if (community != other.community) return false

        return true
    }

    /**
     * With title hash 1, deeplink hash 0, count 3 and community hash 7, the result is
     * ((1*31+0)*31+3)*31+7 = 29891.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + hintButtonDeeplink.hashCode()
        result = 31 * result + remainingFreeLikeCount.hashCode()
        result = 31 * result + community.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommunityPickedIdealResponse(title=$title, hintButtonDeeplink=$hintButtonDeeplink, remainingFreeLikeCount=$remainingFreeLikeCount, community=$community)"
    }
}
