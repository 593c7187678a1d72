/*
 * The answer of the user actions that act on one partner (user_block, user_hide, user_look,
 * user_read_mark, user_match, the like lists' entries): that partner as it stands after the
 * action, under the key "user"; toDetailPartner gives it as the app's entity. ReadMarkResponse
 * is the same answer under the name that the read-mark and match clients read it by, and
 * PartnerResponse under the name of the list entries.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

typealias ReadMarkResponse = BlockResponse

typealias PartnerResponse = BlockResponse

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.PartnerResponse")
data class BlockResponse(
    val user: ApiResponse2,
) {
    fun toDetailPartner() = user.toDetailPartner()
}
