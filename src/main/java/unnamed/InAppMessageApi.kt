/*
 * Declares the in-app message endpoints: channel fetches for banners and carousels on several
 * screens, popup history, and impression and click reporting for banners. Each call suspends until
 * its response is decoded, and path values fill the placeholder named in braces.
 */
package unnamed

interface InAppMessageApi {

    /**
     * The first three channel calls return their response type directly, while the rest wrap
     * theirs in ApiResponse.
     */
    @GetEndpoint("in_app_message/channel/visitor_top")
    suspend fun fetchVisitorTop(): VisitorTopBannerResponse

    @GetEndpoint("in_app_message/channel/search_normal_top")
    suspend fun fetchSearchNormalTop(): SearchNormalTopBannerResponse

    @GetEndpoint("in_app_message/channel/bottom_bar")
    suspend fun fetchBottomBar(): SearchNormalBottomBarResponse

    @GetEndpoint("in_app_message/channel/profile_image_edit_top")
    suspend fun fetchProfileImageEditTop(): ApiResponse<ProfileImageEditTopBannerResponse>

    @GetEndpoint("in_app_message/popup/history")
    suspend fun fetchPopupHistory(): ApiResponse<PopupHistory>

    @UpdateEndpoint("in_app_message/popup/history/{id}")
    suspend fun deletePopupHistory(@PathValue("id") id: Long): ApiResponse<Unit>

    @PostEndpoint("in_app_message/event")
    suspend fun postImpressionEvent(@RequestPayload request: EventBody): ApiResponse<Unit>

    /**
     * The message_id placeholder is filled from bannerMessageId through the PathValue name, not
     * the parameter name.
     */
    @UpdateEndpoint("in_app_message/banner/impression/{message_id}")
    suspend fun recordBannerImpression(@PathValue("message_id") bannerMessageId: String): ApiResponse<Unit>

    @PostEndpoint("in_app_message/banner/click/{id}")
    suspend fun clickBanner(@PathValue("id") bannerMessageId: String): ApiResponse<Unit>

    @GetEndpoint("in_app_message/channel/mypage_top")
    suspend fun fetchMypageTop(): ApiResponse<MypageTopMessages>

    @GetEndpoint("in_app_message/channel/other_carousel")
    suspend fun fetchOtherCarousel(): ApiResponse<OtherCarouselMessages>

    @GetEndpoint("in_app_message/channel/me_tab_top")
    suspend fun fetchMeTabTop(): ApiResponse<MeTabMessages>

    @GetEndpoint("in_app_message/channel/message_messaging_top")
    suspend fun fetchMessagingTop(): ApiResponse<MessagingTopBannerResponse>

}
