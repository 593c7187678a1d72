/*
 * Decodes a serialized member list; getDetailPartners converts each member, in order and one for
 * one, to a detail partner, and an empty list gives an empty result.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.group_talk.infrastructure.api.response.ApproachableMemberListResponse")
data class ApproachableMemberListResponse(
    private val members: List<UserResponse>
) {
    fun getDetailPartners(): List<Partner.DetailPartner> = members.map { it.toDetailPartner() }
}
