/*
 * Fetches the user's freeze status through FreezeApi inside withErrorHandling and returns it as a
 * Result.
 */
package jp.garrator.android.pairs.identity_verification.freeze_user.infra.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import unnamed.ExceptionMapper
import unnamed.FreezeApi

/**
 * 凍結機能クライアント
 *
 * ユーザーの凍結状態を取得
 */
class FreezeClient(
    private val api: FreezeApi,
    private val errorHandler: ExceptionMapper
) : ClientType {

    /**
     * Returns the same injected ExceptionMapper on every call.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * 凍結状態を取得
     *
     * @return 凍結ステータス
     */
    suspend fun getStatus(): Result<FreezeStatus> = withErrorHandling {
        val response = api.getStatus()
        // As the block's last expression, value becomes the FreezeStatus carried by the returned
        // Result.
        response.value
    }
}
