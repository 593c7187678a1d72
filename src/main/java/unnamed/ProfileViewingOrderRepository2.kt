package unnamed

import jp.garrator.android.pairs.core.main.value.ProfileViewingOrderSetting
import kotlinx.coroutines.flow.Flow

/**
 * プロフィール閲覧順設定のリポジトリ.
 */
interface ProfileViewingOrderRepository2 {
    /**
     * 閲覧順設定の取得.
     * @return 閲覧順設定
     */
    suspend fun fetchViewingOrder(): List<ProfileViewingOrderSetting>

    /**
     * 閲覧順設定の保存.
     * @param viewingOrder 閲覧順設定
     */
    suspend fun saveViewingOrder(viewingOrder: List<ProfileViewingOrderSetting>)

    /**
     * 閲覧順設定のFlow.
     */
    fun getViewingOrderFlow(): Flow<List<ProfileViewingOrderSetting>>
}
