/*
 * Wraps the user_consent endpoint twice: suspend calls through UserConsentService that return
 * Result, and Rx calls through UserConsentServiceRx that return Observable or Completable. Both read paths
 * send the required value as required_in and convert the list response with toSortedConsentList,
 * and both write paths wrap the IDs in UserConsentBody.
 */
package jp.garrator.android.pairs.consent.data.api

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ApiResponse
import unnamed.ExceptionMapper
import unnamed.GetRequest
import io.reactivex.Observable
import unnamed.Post
import io.reactivex.Completable
import unnamed.UserConsentBody
import unnamed.UserConsentListResponse
import unnamed.UserConsents
import unnamed.cv
import unnamed.jW2

class UserConsentClient(
    private val serviceRx: UserConsentServiceRx,
    private val service: UserConsentService,
    private val errorHandler: ExceptionMapper
) : ClientType {

    override fun getErrorMapper(): ExceptionMapper {
        return errorHandler
    }

    /**
     * The conversion runs through Result.map on what runSuspend yields, so a failed call skips
     * toSortedConsentList and keeps its failure.
     */
    suspend fun getByRequired(required: String): Result<UserConsents> = runSuspend {
        service.getUserConsent(required)
    }.map { it.toSortedConsentList() }

    fun observeByRequired(required: String): Observable<UserConsents> {
        return serviceRx.getUserConsentRx(required)
            .map { it.toSortedConsentList() }
    }

    /**
     * The ApiResponse is passed to checkResponse inside runSuspend, whose outcome becomes the
     * returned Result.
     */
    suspend fun post(userConsentIds: List<Int>): Result<Unit> = runSuspend {
        UserConsentBody(userConsentIds)
            .let { service.postUserConsent(it) }
            .let { checkResponse(it) }
    }

    /**
     * Unlike post, there is no checkResponse step or Result wrapping here; the Rx service's Completable is
     * returned as is.
     */
    fun postCompletable(userConsentIds: List<Int>): Completable {
        return serviceRx.postUserConsentRx(UserConsentBody(userConsentIds))
    }

    interface UserConsentServiceRx {
        @Post("user_consent")
        fun postUserConsentRx(@cv body: UserConsentBody): Completable

        @GetRequest("user_consent")
        fun getUserConsentRx(@jW2("required_in") required: String): Observable<UserConsentListResponse>
    }

    interface UserConsentService {
        @Post("user_consent")
        suspend fun postUserConsent(@cv body: UserConsentBody): ApiResponse<Unit>

        @GetRequest("user_consent")
        suspend fun getUserConsent(@jW2("required_in") required: String): UserConsentListResponse
    }
}
