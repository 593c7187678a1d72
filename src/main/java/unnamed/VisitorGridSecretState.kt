/*
 * Holds one visitor entry for the footprint grid. It adds age, residence, visit time and login
 * state to the fields that VisitorGridModel requires.
 */
package unnamed

import android.net.Uri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.value.LastLoginState

/**
 * 足あとグリッドに表示するユーザーの状態
 *
 * @property id 足あと中のユーザーID
 * @property image 表示するプロフィール画像
 * @property isNew 新着かどうか
 * @property realMindMatchCount 相思相愛の件数
 * @property age 足あと中のユーザーの年齢
 * @property residence 足あと中のユーザーの居住エリア
 * @property visitedAt 足あとされた日付時刻
 * @property lastLoginState 足あと中のユーザーのログイン状態
 */
data class VisitorGridSecretState(
    override val id: String,
    val image: Uri,
    override val isNew: Boolean,
    override val realMindMatchCount: Int,
    val age: Int,
    val residence: String,
    val visitedAt: ZonedDateTime,
    val lastLoginState: LastLoginState,
) : VisitorGridModel {
    /**
     * Every instance is unpinned and reports the default like-approach source, whatever values it
     * is built with.
     */
    override val isPinned: Boolean = false
    override val source: PartnerActionState = Approach.LikeApproach.Default
    override val uri: Uri get() = image
}
