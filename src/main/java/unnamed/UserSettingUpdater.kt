/*
 * Contract for updating one user's boolean setting, with the outcome returned as a Result.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

interface UserSettingUpdater {

    /**
     * ユーザーの設定を更新する
     *
     * @param id ユーザーID
     * @param enabled 設定の値
     */
    suspend fun updateUserSetting(id: CoreUserType.ID, enabled: Boolean): Result<Unit>
}
