/*
 * Serves the user's settings from a local store, falling back to the remote source when the store
 * is empty, and sends changes to the remote before storing them. Every successful remote fetch or
 * update writes the returned setting into the local store, so later reads and observers see it.
 * Getters and observers map one field out of the whole setting. Updaters read the current setting,
 * change one field by copy and send the full object.
 */
package jp.garrator.android.pairs.setting.domain.repository

import jp.garrator.android.pairs.setting.data.UserSettingRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import unnamed.UserSetting
import unnamed.UserSettingStore

class UserSettingRepository(
    private val remote: UserSettingRemoteDataSource,
    private val local: UserSettingStore,
) {
    /** ユーザー設定をリモートから取得してdatastoreに保存 */
    private suspend fun fetchSettings(): Result<UserSetting> =
        remote
            .fetchSettings()
            .onSuccess { setting ->
                local.setUserSetting(setting)
            }

    /** ユーザー設定の Flow を取得 */
    private fun observeSetting(): Flow<UserSetting> =
        local.getUserSettingFlow().filterNotNull().onStart {
            // This runs before the first element is collected; because it fetches only when the
            // store holds nothing, a cached setting costs no network call.
            if (local.getUserSetting() == null) {
                fetchSettings()
            }
        }

    /** ユーザー設定を取得 */
    suspend fun getSetting(): Result<UserSetting> {
        // The lookup is cache-first: a stored setting returns at once, and only a null store
        // reaches fetchSettings, which also caches what it gets.
        val current = local.getUserSetting()
        if (current != null) {
            return Result.success(current)
        }
        return fetchSettings()
    }

    /**
     * ユーザー設定を読み取るヘルパー関数
     * 事前にユーザー設定を取得して、指定されたプロパティを返す。
     */
    suspend fun getShowInactive(): Result<Boolean> =
        getSetting()
            .map {
                it.isShowInactive
            }

    suspend fun getShowVisitorStatus(): Result<Boolean> =
        getSetting()
            .map {
                it.isShowVisitorStatus
            }

    /**
     * ユーザー設定の flow を読み取るヘルパー関数
     * 事前にユーザー設定の flow を取得して、指定されたプロパティを out する。
     */
    fun observeDataAnalysisOptInConfirmed(): Flow<Boolean> =
        observeSetting()
            .map {
                it.isDataAnalysisOptInConfirmed
            }

    fun observeShowInactive(): Flow<Boolean> =
        observeSetting()
            .map {
                it.isShowInactive
            }

    fun observeShowVisitorStatus(): Flow<Boolean> =
        observeSetting()
            .map {
                it.isShowVisitorStatus
            }

    /**
     * ユーザー設定 変更ヘルパー関数(既存の設定を引き継ぐ)
     *
     * @param value 変更後のデータ分析オプトイン確認状態
     */
    suspend fun updateDataAnalysisOptInConfirmed(value: Boolean): Result<Boolean> {
        // The non-local return exits with the read failure, so no remote update is tried when the
        // current setting cannot be obtained.
        val current =
            getSetting().getOrElse { throwable ->
                return Result.failure(throwable)
            }
        // Copying from the current setting keeps every other field, so the remote gets a complete
        // setting with only this field changed.
        val newSetting = current.copy(isDataAnalysisOptInConfirmed = value)
        // The returned Boolean comes from the setting the remote sends back, not from the
        // argument.
        return updateSetting(newSetting).map { it.isDataAnalysisOptInConfirmed }
    }

    /**
     * ユーザー設定 更新ヘルパー関数(直接更新)
     *
     * @param setting 新しい UserSetting オブジェクト
     */
    suspend fun updateSetting(setting: UserSetting): Result<UserSetting> =
        remote
            .setSettings(setting)
            .onSuccess { updated ->
                local.setUserSetting(updated)
            }

    /**
     * UserSetting脱退ユーザー表示設定 変更ヘルパー関数(既存の設定を引き継ぐ)
     *
     * @param show 変更後の脱退ユーザー表示設定
     */
    suspend fun updateShowInactive(show: Boolean): Result<Boolean> {
        // This follows the same read, copy and update steps, failing early if the current setting
        // cannot be read.
        val current =
            getSetting().getOrElse {
                return Result.failure(it)
            }
        val newSetting = current.copy(isShowInactive = show)
        return updateSetting(newSetting).map { it.isShowInactive }
    }

    suspend fun updateShowVisitorStatus(show: Boolean): Result<Boolean> {
        val current =
            getSetting().getOrElse {
                return Result.failure(it)
            }
        val newSetting = current.copy(isShowVisitorStatus = show)
        return updateSetting(newSetting).map { it.isShowVisitorStatus }
    }
}
