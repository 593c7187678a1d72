/*
 * Provides community API interfaces built from one shared Rc3 instance, and a CommunityUseCase
 * assembled from repositories and analytics. Each API method passes an interface class to
 * retrofit.b, so every service shares that instance's configuration.
 */
package unnamed

import jp.garrator.android.pairs.community.data.CommunityUserClient
import jp.garrator.android.pairs.community.domain.repository.CommunityRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository

class CommunityModule {

    /**
     * This method returns CommunityCampaignService; CommunityService comes from
     * provideCommunityService below.
     */
    fun provideCommunityApi(retrofit: Rc3): CommunityCampaignService {
        return retrofit.b(CommunityCampaignService::class.java)
    }

    fun provideCommunityService(retrofit: Rc3): CommunityService {
        return retrofit.b(CommunityService::class.java)
    }

    fun provideCommunityUserClient(retrofit: Rc3): CommunityUserClient.SearchApi {
        return retrofit.b(CommunityUserClient.SearchApi::class.java)
    }

    fun provideCommunityClientApi(retrofit: Rc3): CommunityClient.Api {
        return retrofit.b(CommunityClient.Api::class.java)
    }

    fun provideCommunityInfoService(retrofit: Rc3): CommunityInfoService {
        return retrofit.b(CommunityInfoService::class.java)
    }

    fun provideCommunityUserApi(retrofit: Rc3): CommunityUserClient.UserApi {
        return retrofit.b(CommunityUserClient.UserApi::class.java)
    }

    fun provideCommunityUseCase(
        communityRepository: CommunityRepository,
        communityUserRepository: CommunityUserRepository,
        analyticsService: AnalyticsService
    ): CommunityUseCase {
        // CommunityRepositoryImpl serves as the use case, wrapping both repositories and the
        // analytics service.
        return CommunityRepositoryImpl(
            communityRepository,
            communityUserRepository,
            analyticsService
        )
    }
}
