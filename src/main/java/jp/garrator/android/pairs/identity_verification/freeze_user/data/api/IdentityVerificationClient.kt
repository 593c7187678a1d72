/*
 * Fetches the identity verification review status from the status endpoint and returns it as a
 * Result built by runApiCatching.
 */
package jp.garrator.android.pairs.identity_verification.freeze_user.data.api

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType

import unnamed.ApiResponse
import unnamed.AppEnvironment
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.IdentityVerificationReviewStatus
import unnamed.IdentityVerificationStatusResponse

internal class IdentityVerificationClient(
    private val environment: AppEnvironment,
    private val api: Api,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    internal interface Api {
        /**
         * 本人確認の審査状況を取得する
         */
        @GetRequest("identity_verification/status")
        suspend fun fetchStatus(): ApiResponse<IdentityVerificationStatusResponse>
    }

    suspend fun getStatus(): Result<IdentityVerificationReviewStatus>  = runApiCatching {
        // checkNotNull throws IllegalStateException inside the runApiCatching block when the
        // response body is null.
        checkNotNull(api.fetchStatus().body()).reviewStatus
    }
}
