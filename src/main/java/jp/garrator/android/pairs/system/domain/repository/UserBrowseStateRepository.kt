/*
 * Answers whether the user has already seen a given browse-state prompt by checking
 * session-volatile preference flags first and asking the server only when no local flag is set.
 * Coroutine methods go through client and return Result, while the Rx methods go through
 * legacyClient. Both post and postSingle write every known state from the server response back
 * into preferences through saveStates. That write-back lets later local checks answer without a
 * network call.
 */
package jp.garrator.android.pairs.system.domain.repository

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.java.value.UserBrowseState
import jp.garrator.android.pairs.system.data.UserBrowseStateClient
import unnamed.LegacyUserBrowseStateClient
import unnamed.RxObservable
import unnamed.RxSingle
import unnamed.UserBrowseStateListResponse

/**
 * ユーザー閲覧状態リポジトリ
 */
class UserBrowseStateRepository(
    private val legacyClient: LegacyUserBrowseStateClient,
    private val client: UserBrowseStateClient,
    private val preferenceType: SessionVolatilePreferenceType
) {

    /**
     * A local true returns success(true) without a request; otherwise the server's
     * NavigationCardUILike entry decides, and a missing entry counts as not shown.
     */
    suspend fun hasShownCardLikeConfirm(): Result<Boolean> {
        val shown = preferenceType.getPreference(
            target = SessionVolatilePreferenceType.Target.NavigationCardUiLike,
            defaultValue = false
        )
        if (shown) return Result.success(true)
        return getShownState(UserBrowseState.NavigationCardUILike)
    }

    suspend fun hasShownCardNopeConfirm(): Result<Boolean> {
        val shown = preferenceType.getPreference(
            target = SessionVolatilePreferenceType.Target.NavigationCardUiNope,
            defaultValue = false
        )
        if (shown) return Result.success(true)
        return getShownState(UserBrowseState.NavigationCardUINope)
    }

    /**
     * Stores true under the NavigationCardUiLike target, so the next hasShownCardLikeConfirm
     * returns early without fetching.
     */
    suspend fun setCardLikeConfirmShown() {
        preferenceType.setPreference(
            target = SessionVolatilePreferenceType.Target.NavigationCardUiLike,
            defaultValue = true
        )
    }

    suspend fun setCardNopeConfirmShown() {
        preferenceType.setPreference(
            target = SessionVolatilePreferenceType.Target.NavigationCardUiNope,
            defaultValue = true
        )
    }

    /**
     * Unlike getShownState, a code absent from the server list yields true, so an empty states
     * list gives success(true); a fetch failure is returned as failure.
     */
    suspend fun getShownPlatinumState(userBrowseState: UserBrowseState): Result<Boolean> {
        val prefFlag = preferenceType.getBoolean(userBrowseState.code, false)
        if (prefFlag) return Result.success(true)

        // クライアントから取得（該当する状態が無い場合は表示済みとみなす）
        return client.get().map { response ->
            response.states.firstOrNull { it.code == userBrowseState.code }?.value ?: true
        }
    }

    /**
     * Updates only the local flag, with no server request.
     */
    fun markShown(userBrowseState: UserBrowseState) {
        preferenceType.putBoolean(userBrowseState.code, true)
    }

    /**
     * Unlike post, the response is not saved into preferences.
     */
    suspend fun sendShownState(userBrowseState: UserBrowseState): Result<UserBrowseStateListResponse> {
        return client.post(userBrowseState)
    }

    /**
     * Preferences change only on success, and a failed Result is returned unchanged.
     */
    suspend fun post(userBrowseState: UserBrowseState): Result<UserBrowseStateListResponse> {
        val result = client.post(userBrowseState)
        result.onSuccess { response ->
            saveStates(response)
        }
        return result
    }

    fun postSingle(userBrowseState: UserBrowseState): RxSingle<UserBrowseStateListResponse> {
        return legacyClient.postState(userBrowseState)
            .doOnSuccess { response -> saveStates(response) }
    }

    /**
     * Emits true at once when the local flag is set; otherwise it emits the legacy server value,
     * with a missing code giving false.
     */
    fun getShownStateSingle(userBrowseState: UserBrowseState): RxObservable<Boolean> {
        val preferenceValue = preferenceType.getBoolean(userBrowseState.code, false)
        if (preferenceValue) {
            return RxObservable.just(true)
        }

        return legacyClient.getStates()
            .flatMap { response ->
                RxObservable.just(
                    response.states
                        .firstOrNull { it.code == userBrowseState.code }
                        ?.value ?: false
                )
            }
    }

    /**
     * Skips the local preference check and always hits the server.
     */
    suspend fun getShownState(userBrowseState: UserBrowseState): Result<Boolean> {
        return client.get().map { response ->
            response.states
                .firstOrNull { it.code == userBrowseState.code }
                ?.value ?: false
        }
    }

    // 既知の状態コードのみ表示状態を保存する
    private fun saveStates(response: UserBrowseStateListResponse) {
        // Codes that fromCode does not recognise are skipped, and known codes take the server
        // value, so a local true can be overwritten with false.
        response.states.forEach { stateResponse ->
            UserBrowseState.fromCode(stateResponse.code)?.let { state ->
                preferenceType.putBoolean(state.code, stateResponse.value)
            }
        }
    }
}
