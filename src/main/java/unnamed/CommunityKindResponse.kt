/*
 * Deserialized response holding community lists for the categories fame, new, popular, recommend
 * and trend, which toCategoryKinds turns into domain CommunityCategoryKind groups. Only trend may
 * be absent from the payload and then defaults to an empty list; a missing key for any other
 * category makes deserialization fail.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKind
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.network.CommunityKindResponse")
data class CommunityKindResponse(
    @SerialName("fame") private val fameCommunityResponses: List<CommunityResponse>,
    @SerialName("new") private val newCommunityResponses: List<CommunityResponse>,
    @SerialName("popular") private val popularCommunityResponses: List<CommunityResponse>,
    @SerialName("recommend") private val recommendCommunityResponses: List<CommunityResponse>,
    @SerialName("trend") private val trendCommunityResponses: List<CommunityResponse> = emptyList(),
) {

    /**
     * The output order is fixed as Popular, Recommend, New, Fame, Trend, whatever the field order
     * in the payload. All five groups are always present, even when a list is empty, and each
     * response is converted with toCommunity.
     */
    fun toCategoryKinds(): List<CommunityCategoryKind> {
        return listOf(
            CommunityCategoryKind(kindType = CommunityCategoryKindType.Popular,
                communities = popularCommunityResponses.map { response -> response.toCommunity() }),
            CommunityCategoryKind(kindType = CommunityCategoryKindType.Recommend,
                communities = recommendCommunityResponses.map { response -> response.toCommunity() }),
            CommunityCategoryKind(kindType = CommunityCategoryKindType.New,
                communities = newCommunityResponses.map { response -> response.toCommunity() }),
            CommunityCategoryKind(kindType = CommunityCategoryKindType.Fame,
                communities = fameCommunityResponses.map { response -> response.toCommunity() }),
            CommunityCategoryKind(kindType = CommunityCategoryKindType.Trend,
                communities = trendCommunityResponses.map { response -> response.toCommunity() }),
        )
    }
}
