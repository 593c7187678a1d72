/*
 * Holds a deserialized list of user ratings and turns each entry into a UserRating.Summary when
 * asked.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ユーザーの評価一覧レスポンス
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.UserRatingListResponse")
data class UserRatingListResponse(
  private val items: List<UserRatingResponse>
) {
  /**
   * サマリー一覧リストを取得
   */
  fun getSummaries(): List<UserRating.Summary>
  {
    // Keeps the order of items, and an empty items list gives an empty list of summaries.
    return items.map {
      it.toSummary()
    }
  }
}
