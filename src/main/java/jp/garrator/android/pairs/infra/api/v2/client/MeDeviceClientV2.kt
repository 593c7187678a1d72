/*
 * Sends the device push token to the server through one PUT endpoint. Both public methods wrap
 * that call in execute and checkResponse from ClientType and report the outcome as Result<Unit>.
 */
package jp.garrator.android.pairs.infra.api.v2.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ApiResponse
import unnamed.Body
import unnamed.ExceptionMapper
import unnamed.Put
import unnamed.PushTokenRequest

/**
 * デバイス関連のV2エンドポイント (`/me/device/...`) を扱う薄いクライアント。
 */
class MeDeviceClientV2(
    private val api: MeDeviceApi,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * プッシュトークンを登録する。
     */
    suspend fun registerPushToken(token: String): Result<Unit> = execute {
        // The token goes in the request body, wrapped in PushTokenRequest, not in the path.
        checkResponse(api.postPushToken(PushTokenRequest(token)))
    }

    /**
     * 空のトークンを送信してプッシュトークンを解除する。
     */
    suspend fun unregisterPushToken(): Result<Unit> = execute {
        // This is the same PUT request that registration uses; only the token value differs.
        checkResponse(api.postPushToken(PushTokenRequest("")))
    }

    interface MeDeviceApi {
        @Put("me/device/push_token")
        suspend fun postPushToken(@Body token: PushTokenRequest): ApiResponse<Unit>
    }
}
