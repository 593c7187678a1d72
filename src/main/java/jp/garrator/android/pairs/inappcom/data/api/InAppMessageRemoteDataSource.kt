/*
 * Wraps each InAppMessageApi call in a suspend function that returns a Kotlin Result. Some calls
 * run through runWithPolicy with the injected defaultRetryPolicy, and the rest through runSafely.
 * Under runSafely, the fetch calls pass the service response through unwrapResponse before it
 * becomes the Result value. The injected errorHandler is handed out through getErrorMapper, and
 * the class keeps no state beyond its three constructor dependencies.
 */
package jp.garrator.android.pairs.inappcom.data.api

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ErrorHandler
import unnamed.EventBody
import unnamed.InAppMessageApi
import unnamed.MeTabMessages
import unnamed.MessagingTopBannerResponse
import unnamed.MypageTopMessages
import unnamed.OtherCarouselMessages
import unnamed.PopupHistory
import unnamed.ProfileImageEditTopBannerResponse
import unnamed.ApiRequest
import unnamed.SearchNormalBottomBarResponse
import unnamed.SearchNormalTopBannerResponse
import unnamed.VisitorTopBannerResponse

/**
 * インアプリコミュニケーション系（Banner/Popup）の通信専用 DataSource。
 */
class InAppMessageRemoteDataSource(
    private val service: InAppMessageApi,
    private val errorHandler: ErrorHandler,
    private val defaultRetryPolicy: ApiRequest
) : ClientType {

    /**
     * Returns the constructor's errorHandler as the ClientType error mapper.
     */
    override fun getErrorMapper(): ErrorHandler = errorHandler

    /**
     * Shares defaultRetryPolicy with getSearchNormalTopBanner, getVisitorTopBanner and sendEvent,
     * and returns the service value without unwrapResponse.
     */
    suspend fun fetchBottomBar(): Result<SearchNormalBottomBarResponse> = runWithPolicy(defaultRetryPolicy) {
        service.fetchBottomBar()
    }

    suspend fun getSearchNormalTopBanner(): Result<SearchNormalTopBannerResponse> =
        runWithPolicy(defaultRetryPolicy) {
            service.fetchSearchNormalTop()
        }

    suspend fun fetchMessagingTopBanner(): Result<MessagingTopBannerResponse> = runSafely {
        unwrapResponse(service.fetchMessagingTop())
    }

    suspend fun fetchPopup(): Result<PopupHistory> = runSafely {
        unwrapResponse(service.fetchPopupHistory())
    }

    /**
     * Passes the id to deletePopupHistory, so the Result carries only success or failure and no
     * response body.
     */
    suspend fun updatePopup(id: Long): Result<Unit> = runSafely {
        service.deletePopupHistory(id)
    }

    suspend fun getVisitorTopBanner(): Result<VisitorTopBannerResponse> = runWithPolicy(defaultRetryPolicy) {
        service.fetchVisitorTop()
    }

    suspend fun sendBannerClick(id: String): Result<Unit> = runSafely {
        service.clickBanner(id)
    }


    suspend fun getMyPageTopBanner(): Result<MypageTopMessages> = runSafely {
        unwrapResponse(service.fetchMypageTop())
    }

    suspend fun getMeTabTopBanner(): Result<MeTabMessages> = runSafely {
        unwrapResponse(service.fetchMeTabTop())
    }

    suspend fun getProfileImageEditTopBanner(): Result<ProfileImageEditTopBannerResponse> = runSafely {
        unwrapResponse(service.fetchProfileImageEditTop())
    }

    suspend fun getOtherCarouselBanners(): Result<OtherCarouselMessages> = runSafely {
        unwrapResponse(service.fetchOtherCarousel())
    }

    suspend fun sendImpressionLog(messageId: String): Result<Unit> = runSafely {
        service.recordBannerImpression(messageId)
    }

    /**
     * Wraps the event name in an EventBody before posting, and, unlike the other posts, runs under
     * defaultRetryPolicy.
     */
    suspend fun sendEvent(eventName: String): Result<Unit> = runWithPolicy(defaultRetryPolicy) {
        service.postImpressionEvent(EventBody(eventName))
    }
}
