/*
 * Builds request bodies for the current user's account calls (sign-up, device registration, image
 * registration, profile edits and email lookup) and sends them through the MeApi service. Each
 * public method assembles a body, either an ElementMapBuilder map wrapped in CommunityRequest or a
 * typed request object, then calls MeApi inside runApiCatching from ClientType so that failures
 * come back as a Result rather than a thrown exception. All image methods funnel into one private
 * helper, and every call except getEmail yields the server's updated MeResponse.
 */
package jp.garrator.android.pairs.infra.api.client

import android.app.Application
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType.CredentialTarget
import jp.garrator.android.pairs.core.main.legacy.japan.data.MeResponse
import jp.garrator.android.pairs.infra.api.response.me.EmailResponse
import unnamed.AppVersionProvider
import unnamed.Body
import unnamed.BooleanFlags
import unnamed.ClientInfo
import unnamed.CommunityRequest
import unnamed.CredentialToken
import unnamed.ElementMapBuilder
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.ImageItem
import unnamed.ImagesRequest
import unnamed.Photo
import unnamed.Post
import unnamed.PostDeviceRequest
import unnamed.Put
import unnamed.Query
import unnamed.UtmCampaignRepository
import unnamed.putBoolean
import unnamed.putNumber
import unnamed.putString

/**
 * 現在の自分情報に紐づいたAPIクライアント
 *
 */
class MeClientV1(
    private val application: Application,
    private val service: MeApi,
    private val utmCampaignRepository: UtmCampaignRepository,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * ユーザー登録
     */
    suspend fun register(
        credentialToken: CredentialToken,
        deviceId: String,
        residenceCountryId: Long,
        residenceStateId: Long,
        idfaAaid: String,
        gender: Gender?,
        birthday: LocalDate?,
        email: String?, // login_method が email_token のときのみ使用
        mobileOkNonce: String?
    ): Result<MeResponse> {

        val builderMap = ElementMapBuilder().apply {
            // The credential type decides which fields carry the token. Any type other than the
            // three handled here throws from error() while the body is built, before
            // runApiCatching runs, so the caller gets an exception rather than a failed Result.
            when (credentialToken.type) {
                CredentialTarget.FacebookAccessToken -> {
                    putString("access_token", credentialToken.code)
                }
                CredentialTarget.FirebaseAuthTokenId -> {
                    putString("authorization_code", credentialToken.code)
                    putString("login_method", "firebase_sms")
                }
                CredentialTarget.EmailAccessToken -> {
                    putString("access_token", credentialToken.code)
                    putString("email", email)
                    putString("login_method", "email_token")
                }
                else -> error("Property has Illegal Token Type")
            }

            // These fields are sent on every registration whatever the credential type. The attest
            // and registration fields are filled from the client id and the app version, exactly
            // as mapped here.
            putString("device_id", deviceId)
            putString("device_attest_token", ClientInfo.getClientId(application))
            putString("device_registration_id", AppVersionProvider.getVersion(application))
            putNumber("residence_country_id", residenceCountryId)
            putNumber("residence_state_id", residenceStateId)
            putBoolean("ignore_main_image", true)
            putString("idfa_aaid", idfaAaid)
            putBoolean("issue_refresh_token", true)

            // A null gender, birthday or nonce leaves its key out of the body entirely. The
            // birthday uses LocalDate.toString, the ISO form, so April 1st 1990 is sent as
            // 1990-04-01.
            gender?.let { putString("gender", it.id) }
            birthday?.let { putString("birthday_local_date", it.toString()) }
            mobileOkNonce?.let {
                putString("mobileok_nonce", mobileOkNonce)
            }
        }.snapshot()
        val body = CommunityRequest(builderMap)

        // The utm campaign is read from the repository state at the moment of the call, not when
        // the client is created.
        return runApiCatching {
            service.register(
                utmCampaign = utmCampaignRepository.getState().text,
                body = body
            )
        }
    }

    /**
     * Registers the device id and push token with the server and returns the refreshed profile.
     */
    suspend fun postDevice(deviceId: String, pushToken: String): Result<MeResponse> {
        val body = PostDeviceRequest(deviceId, pushToken)
        return runApiCatching { service.postDevice(body = body) }
    }

    suspend fun registerMainImage(photo: Photo): Result<MeResponse> {
        // The image is sent with position 0 and a type value of 1. The meaning of these numbers is
        // set by the server, not by this code.
        val body = ImagesRequest(
            listOf(
                ImageItem(photo.id, 0, 1)
            )
        )
        return registerImage(body)
    }

    suspend fun registerCommittedOptionMainImage(photo: Photo, identifiedPhoto: Photo): Result<MeResponse> {
        // The same call as registerMainImage, but with a type value of 3 and the id of a second
        // photo appended to the request.
        val body = ImagesRequest(
            listOf(
                ImageItem(photo.id, 0, 3)
            ),
            identifiedPhoto.id
        )
        return registerImage(body)
    }

    /**
     * The caller chooses the position through value, while the type value stays fixed at 2.
     */
    suspend fun registerSubImage(photo: Photo, value: Int): Result<MeResponse> {
        val body = ImagesRequest(
            listOf(
                ImageItem(photo.id, value, 2)
            )
        )
        return registerImage(body)
    }

    suspend fun registerPrivateProfileImage(photo: Photo): Result<MeResponse> {
        // The position is left null, the type comes from ImageType.Sub, and a trailing flag is set
        // to true through BooleanFlags.
        val body = ImagesRequest(
            listOf(
                ImageItem(
                    photo.id,
                    null,
                    ImageType.Sub.id,
                    BooleanFlags.toInt(true)
                )
            )
        )
        return registerImage(body)
    }

    /**
     * The single point where every image body is posted, so each register method returns the
     * MeResponse from me/images.
     */
    private suspend fun registerImage(body: ImagesRequest): Result<MeResponse> {
        return runApiCatching { service.postImage(body = body) }
    }

    /**
     * @return ニックネーム設定後のProfileの変更結果
     */
    suspend fun updateNickname(nickName: String): Result<MeResponse> {
        // Only the nickname key is sent, so putProfile changes just that field.
        val builderMap = ElementMapBuilder().apply {
            putString("nickname", nickName)
        }.snapshot()
        val body = CommunityRequest(builderMap)

        return runApiCatching {
            service.putProfile(body = body)
        }
    }

    /**
     * The photo's id is sent as single_proof_type through the same profile update as
     * updateNickname.
     */
    suspend fun updateSingleProof(agreement: Photo): Result<MeResponse> {
        val builderMap = ElementMapBuilder().apply {
            putString("single_proof_type", agreement.id)
        }.snapshot()
        val body = CommunityRequest(builderMap)

        return runApiCatching {
            service.putProfile(body = body)
        }
    }

    suspend fun getEmail(): Result<String> {
        // Result.map pulls out only the email string. A failure passes through map unchanged.
        return runApiCatching { service.getEmail() }.map { it.email }
    }

    /**
     * Declares the endpoint paths, the HTTP verbs and the query and body parameters for the me
     * resource.
     */
    interface MeApi {

        @GetRequest("me/email")
        suspend fun getEmail(): EmailResponse

        /**
         * None of the callers in this class passes communityLimit, so every request except
         * getEmail goes out with the default of 10.
         */
        @Post("me/device")
        suspend fun postDevice(
            @Query("community_limit") communityLimit: Int = 10,
            @Body body: PostDeviceRequest
        ): MeResponse

        @Put("me/profile")
        suspend fun putProfile(
            @Query("community_limit") communityLimit: Int = 10,
            @Body body: CommunityRequest
        ): MeResponse

        /**
         * utmCampaign has no default, so register must always supply it.
         */
        @Post("me")
        suspend fun register(
            @Query("community_limit") communityLimit: Int = 10,
            @Query("utm_campaign") utmCampaign: String,
            @Body body: CommunityRequest
        ): MeResponse

        @Post("me/images")
        suspend fun postImage(
            @Query("community_limit") communityLimit: Int = 10,
            @Body body: ImagesRequest
        ): MeResponse
    }
}
