package unnamed

import kotlinx.serialization.Serializable

/**
 * 検索条件プリセットのリクエスト用データ。
 * @property name このプリセットの名前。
 * @property condition プリセットのユーザー検索条件。
 */
@Serializable
data class UserSearchConditionPresetRequest(
    val name: String,
    val condition: UserSearchConditionRequest
)
