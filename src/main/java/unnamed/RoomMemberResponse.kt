/*
 * Decodes one talk-room member record and turns it into the domain summary type. toSummary wraps
 * the id strings in typed wrappers and parses the icon URL into a Uri. It then picks the
 * with-partner or without-partner variant depending on whether partner was present. A missing
 * partner key decodes to null, and a missing supports_gift key decodes to false.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * トークルーム内の単一メンバーの情報を表すデータクラス。
 *
 * @property id メンバーの一意なID (`id`)。
 * @property roomUid 所属するトークルームのUID (`room_uid`)。
 * @property iconUrl メンバーのアイコン画像URL (`icon_url`)。
 * @property age メンバーの年齢。
 * @property isHost ホストユーザーかどうかのフラグ (`is_host`)。
 * @property name メンバーの名前。
 * @property residenceCountryId 居住国のID (`residence_country_id`)。
 * @property residenceStateId 居住地域のID (`residence_state_id`)。
 * @property partner パートナーに関する情報。存在しない場合はnull。
 * @property supportsGifts ギフトに対応しているかどうか (`supports_gift`)。
 */
@Serializable
data class RoomMemberResponse(
    @SerialName("id") val id: String,
    @SerialName("room_uid") val roomUid: String,
    @SerialName("icon_url") val iconUrl: String,
    val age: Int,
    @SerialName("is_host") val isHost: Boolean,
    val name: String,
    @SerialName("residence_country_id") val residenceCountryId: Long,
    @SerialName("residence_state_id") val residenceStateId: Long,
    val partner: UserResponse? = null,
    @SerialName("supports_gift") val supportsGifts: Boolean = false
) {
    /**
     * このレスポンスを内部ドメインモデル `GroupTalkMember.Summary` に変換します。
     *
     * パートナー情報の有無に応じて、適切なバリアント（`SummaryWithPartner` または `SummaryWithoutPartner`）を生成します。
     *
     * @return 変換された `GroupTalkMember.Summary` オブジェクト。
     */
    fun toSummary(): GroupTalkMember.Summary {
        // The raw strings are wrapped in their typed ID classes before either branch, so both
        // variants receive the same converted values.
        val id = GroupTalkMember.ID(this.id)
        val roomUid = HpcntInfo.RoomUID(this.roomUid)
        // Uri.parse does not validate its input, so a malformed icon_url still yields a Uri here
        // rather than failing.
        val iconUri = Uri.parse(iconUrl)
        // Because partner is a val, it is smart-cast to non-null inside this branch.
        return if (partner != null) {
            // Only this variant carries partner data, converted through toDetailPartner.
            GroupTalkMember.Summary.SummaryWithPartner(
                id,
                age,
                isHost,
                roomUid,
                iconUri,
                name,
                residenceCountryId,
                residenceStateId,
                partner = partner.toDetailPartner(),
                supportsGifts = supportsGifts
            )
        } else {
            // This variant takes the same fields except partner.
            GroupTalkMember.Summary.SummaryWithoutPartner(
                id,
                age,
                isHost,
                roomUid,
                iconUri,
                name,
                residenceCountryId,
                residenceStateId,
                supportsGifts = supportsGifts
            )
        }
    }
}
