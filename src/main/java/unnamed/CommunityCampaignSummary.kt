package unnamed

/**
 * コミュニティキャンペーンの概要データを表すクラス。
 *
 * @property communityId コミュニティID
 * @property campaignId キャンペーンID
 * @property communityCampaignCode コミュニティキャンペーンコード
 * @property startAt 開始日時
 * @property endAt 終了日時
 * @property isJoin 参加条件の達成状態
 * @property imageUrl キャンペーンイラストURL
 * @property title タイトル
 * @property categoryId コミュニティカテゴリID
 */
public data class CommunityCampaignSummary(
    val communityId: Long,
    val communityCampaignCode: String,
    val campaignId: String,
    val startAt: String,
    val endAt: String,
    val isJoin: Boolean,
    val imageUrl: String,
    val title: String,
    val categoryId: Long,
)
