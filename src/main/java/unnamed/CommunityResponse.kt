/*
 * Holds one community as it arrives in JSON and turns it into the app's Community model. Flags
 * come in as Int and go through toBoolean, the review status goes through ReviewStatus.fromValue,
 * and the category is converted by its own response's toCommunityCategory, so one toCommunity call
 * yields the whole model. The class-level SerialName sets the name kotlinx.serialization records
 * for this type, whatever package it is in.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * コミュニティ情報を定義しているクラスです
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.network.CommunityResponse")
data class CommunityResponse(
    /**
     * コミュニティの画像をアップロード可能か否かを取得します
     */
    @SerialName("can_upload_image")
    val canUploadImage: Int,

    /**
     * コミュニティのカテゴリを取得します
     */
    val category: CommunityCategoryResponse,

    @SerialName("created_at")
    val createdAt: String,

    /**
     * コミュニティの説明文を取得します
     */
    val description: String,

    /**
     * コミュニティの ID を取得します
     */
    val id: Long,

    /**
     * コミュニティがピックアップコミュニティか否かを取得します
     */
    @SerialName("is_campaign")
    val isPickup: Int,

    /**
     * コミュニティに利用者が参加しているか否かを取得します
     */
    @SerialName("is_join")
    val isJoin: Int,

    /**
     * コミュニティに利用者が所属しているか否かを取得します
     */
    @SerialName("is_mine")
    val isMine: Int,

    /**
     * コミュニティの男性の参加者数を取得します
     */
    @SerialName("male_participants")
    val maleParticipants: Int,

    /**
     * コミュニティの名前を取得します
     */
    val name: String,

    /**
     * コミュニティの参加者数を取得します
     */
    val participants: Int,

    /**
     * コミュニティの画像のパスを取得します
     */
    @SerialName("photo_url")
    val photoUrl: String,

    /**
     * コミュニティの レビューステータスを取得します
     */
    @SerialName("review_status")
    val reviewStatus: Int,

    @SerialName("updated_at")
    val updatedAt: String,
) {
    /**
     * コミュニティ一覧のモデルクラスに変換します
     *
     * @return コミュニティモデルクラス
     */
    fun toCommunity(): Community {
        // Arguments are named, so their order does not matter. isPickup is read from the JSON key
        // is_campaign. createdAt and updatedAt are not passed, so the Community model has no
        // timestamps and only this response keeps them.
        return Community(
            id = id,
            name = name,
            description = description,
            participants = participants,
            maleParticipants = maleParticipants,
            isJoin = isJoin.toBoolean(),
            category = this.category.toCommunityCategory(),
            isPickup = isPickup.toBoolean(),
            canUploadImage = canUploadImage.toBoolean(),
            photoUrl = photoUrl,
            reviewStatus = ReviewStatus.findById(reviewStatus),
            isMine = isMine.toBoolean()
        )
    }
}
