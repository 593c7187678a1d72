/*
 * Holds one page of partner search results: the entries read from the "data" key, a count text and
 * an optional cursor for the next page. Equality and hashing cover all three properties, and a
 * null cursor is allowed in both.
 */
package unnamed

@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("jp.garrator.android.pairs.community.data.CommunitySearchPartnerResponse")
class CommunitySearchPartnerResponse(
    @kotlinx.serialization.SerialName("data") val communityPartnerContents: List<PartnerEntry>,
    @kotlinx.serialization.SerialName("rounding_count_text") val roundingCountText: String,
    @kotlinx.serialization.SerialName("next_cursor") val nextCursor: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunitySearchPartnerResponse) return false

        if (communityPartnerContents != other.communityPartnerContents) return false
        if (roundingCountText != other.roundingCountText) return false
        if (nextCursor != other.nextCursor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = communityPartnerContents.hashCode()
        result = 31 * result + roundingCountText.hashCode()
        // A null cursor contributes 0, so two otherwise equal pages without a next cursor hash
        // alike.
        result = 31 * result + (nextCursor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommunitySearchPartnerResponse(communityPartnerContents=$communityPartnerContents, roundingCountText=$roundingCountText, nextCursor=$nextCursor)"
    }
}
