/*
 * Serves the signed-in user's own endpoints (profile, email, login and device registration) in two
 * styles: suspend calls through CoroutineMeApi and Rx types through ReactiveMeApi. Both profile
 * fetches read the current utm campaign from UtmCampaignRepository on every call, so each request
 * carries whatever value is set at that moment. Login and device registration add the client id
 * taken from the Application.
 */
package jp.garrator.android.pairs.infra.api.client

import android.app.Application
import com.facebook.AccessToken
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.infra.api.response.me.EmailResponse
import unnamed.Body
import unnamed.ClientInfo
import unnamed.AppVersionProvider
import unnamed.Completable
import unnamed.ExceptionMapper
import unnamed.Single
import unnamed.GetRequest
import unnamed.LoginToPairRequest
import io.reactivex.Observable
import unnamed.Post
import unnamed.Put
import unnamed.PutDeviceRequest
import unnamed.Query
import unnamed.ApiResponse
import unnamed.UtmCampaignRepository

class LegacyMeClientV1(
    private val application: Application,
    private val coroutineApi: CoroutineMeApi,
    private val reactiveApi: ReactiveMeApi,
    private val utmCampaignRepository: UtmCampaignRepository,
    private val errorHandler: ExceptionMapper
) : ClientType {

    /**
     * Required by ClientType and returns the injected handler unchanged.
     */
    override fun getErrorMapper(): ExceptionMapper {
        return errorHandler
    }

    /**
     * This is the suspend variant and runs through runSuspend. community_limit falls back to the
     * interface default of 10.
     */
    suspend fun fetchMe() = runSuspend {
        coroutineApi.fetchMe(utmCampaign = utmCampaignRepository.getState().text)
    }

    /**
     * The utm campaign argument is evaluated when this method is called, not when the returned
     * Observable is subscribed, so a later change to the repository does not reach a stream
     * already obtained.
     */
    fun fetchMeSingle() = reactiveApi.fetchMe(
        utmCampaign = utmCampaignRepository.getState().text
    )

    /**
     * Maps the Single so that callers receive only the email field of EmailResponse.
     */
    fun observeEmail() = reactiveApi.fetchEmail().map { it.email }

    /**
     * Builds a Facebook login request that asks for a refresh token, with the client id and the
     * app version. The token is passed as it stands.
     */
    fun login(facebookAccessToken: AccessToken, deviceToken: String) =
        reactiveApi.login(
            request = LoginToPairRequest.LoginWithFacebookRequest(
                accessToken = facebookAccessToken.token,
                deviceId = deviceToken,
                issueRefreshToken = true,
                deviceAttestToken = ClientInfo.getClientId(application),
                deviceRegistrationId = AppVersionProvider.getVersion(application)
            )
        )

    /**
     * Sends the device id with the client id. ignoreElement drops the ApiResponse, so
     * callers see only completion or an error.
     */
    fun registerDevice(deviceId: String): Completable {
        return reactiveApi.registerDevice(
            PutDeviceRequest(
                deviceId = deviceId,
                deviceAttestToken = ClientInfo.getClientId(application)
            )
        ).ignoreElement()
    }

    interface CoroutineMeApi {
        @GetRequest("me")
        suspend fun fetchMe(
            @Query("community_limit") communityLimit: Int = 10,
            @Query("utm_campaign") utmCampaign: String
        ): MeResponse
    }

    interface ReactiveMeApi {

        @Put("me/device")
        fun registerDevice(@Body request: PutDeviceRequest): Single<ApiResponse<Unit>>

        /**
         * Same endpoint and defaults as CoroutineMeApi.fetchMe, returned as an Observable.
         */
        @GetRequest("me")
        fun fetchMe(
            @Query("community_limit") communityLimit: Int = 10,
            @Query("utm_campaign") utmCampaign: String
        ): Observable<MeResponse>

        @Post("me/login")
        fun login(
            @Query("community_limit") communityLimit: Int = 10,
            @Body request: LoginToPairRequest
        ): Observable<MeResponse>

        @GetRequest("me/email")
        fun fetchEmail(): Single<EmailResponse>
    }
}
