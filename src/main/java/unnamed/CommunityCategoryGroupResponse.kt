/*
 * Deserializes three lists of community responses, one per category, and converts them into
 * Community values when read. Every getter maps the raw lists again on each access, so nothing is
 * cached. allCommunities joins the hobby, lifestyle and values lists in that order before
 * converting. communitiesByGroup keys each converted list by its CommunityCategoryGroup.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.value.CommunityCategoryGroup
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName fixes the serialized type name, so it does not change if this class
 * moves to another package.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.network.CommunityCategoryGroupResponse")
data class CommunityCategoryGroupResponse(
    /** 趣味コミュニティ */
    @SerialName("hobby_instances")
    private val hobbyInstances: List<CommunityResponse>,

    /** ライフスタイルコミュニティ */
    @SerialName("lifestyle_instances")
    private val lifestyleInstances: List<CommunityResponse>,

    /** 価値観コミュニティ */
    @SerialName("values_instances")
    private val valuesInstances: List<CommunityResponse>,
) {
    /** 趣味コミュニティ一覧 */
    private val hobbyCommunities: List<Community>
        get() = hobbyInstances.map { it.toCommunity() }

    /** ライフスタイルコミュニティ一覧 */
    private val lifestyleCommunities: List<Community>
        get() = lifestyleInstances.map { it.toCommunity() }

    /** 価値観コミュニティ一覧 */
    private val valuesCommunities: List<Community>
        get() = valuesInstances.map { it.toCommunity() }

    /** すべてのコミュニティ一覧 */
    val allCommunities: List<Community>
        get() = (hobbyInstances + lifestyleInstances + valuesInstances).map { it.toCommunity() }

    /** カテゴリ別にグループ化されたコミュニティ */
    val communitiesByGroup: Map<CommunityCategoryGroup, List<Community>>
        get() = mapOf(
            CommunityCategoryGroup.Hobby to hobbyCommunities,
            CommunityCategoryGroup.Lifestyle to lifestyleCommunities,
            CommunityCategoryGroup.Values to valuesCommunities
        )
}
