/*
 * Turns the in-app messaging remote source's responses into domain models with toModel, and passes
 * the click, impression and screen-event calls straight through. Every method returns the remote
 * Result. Result.map changes only a success, so a failed Result reaches callers unchanged.
 */
package jp.garrator.android.pairs.inappcom.domain.repository

import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import unnamed.BottomBar
import unnamed.MeTabTopBanner
import unnamed.MypageTopBanner
import unnamed.OtherCarouselBanner
import unnamed.ProfileImageEditTopBanner
import unnamed.ProfileState
import unnamed.SG0
import unnamed.TopBanner
import unnamed.VisitorBannerModel
import unnamed.xm1

class InAppMessageRepository(
    private val remote: InAppMessageRemoteDataSource
) {

    suspend fun fetchBottomBar(): Result<BottomBar> {
        return remote.fetchBottomBar().map { it.data.toDomain() }
    }

    suspend fun fetchMessagingTopBanner(): Result<ProfileState?> {
        // A null response and a response whose data is null both become a successful null. Callers
        // must use the Result's state, not the null, to tell "no banner" from a failure.
        return remote.fetchMessagingTopBanner().map { it?.data?.toModel() }
    }

    suspend fun getMeTabTopBanner(): Result<MeTabTopBanner?> {
        return remote.getMeTabTopBanner().map { it?.data?.toModel() }
    }

    suspend fun getMyPageTopBanner(): Result<MypageTopBanner?> {
        return remote.getMyPageTopBanner().map { it?.data?.toModel() }
    }

    suspend fun getOtherCarouselBanners(): Result<List<OtherCarouselBanner>> {
        // A null response becomes an empty list, so a success here always holds a list.
        return remote.getOtherCarouselBanners().map { it?.items?.map { v -> v.toModel() } ?: emptyList() }
    }

    suspend fun getProfileImageEditTopBanner(): Result<ProfileImageEditTopBanner?> {
        return remote.getProfileImageEditTopBanner().map { it?.data?.toModel() }
    }

    suspend fun getSearchNormalTopBanner(): Result<xm1<TopBanner>> {
        // The response and its items are read as non-null here, mapped one by one, then passed to
        // SG0.g.
        return remote.getSearchNormalTopBanner().map { SG0.g(it.items.map { v -> v.toModel() }) }
    }

    suspend fun getVisitorTopBanners(): Result<xm1<VisitorBannerModel>> {
        return remote.getVisitorTopBanner().map { SG0.g(it.data.map { v -> v.toModel() }) }
    }

    suspend fun sendBannerClick(code: String): Result<Unit> {
        return remote.sendBannerClick(code)
    }

    suspend fun sendBannerImpressionLog(code: String): Result<Unit> {
        return remote.sendImpressionLog(code)
    }

    suspend fun sendScreenEvent(name: EventScreenName): Result<Unit> {
        // Only the name's key string reaches the remote call.
        return remote.sendEvent(name.key)
    }
}
