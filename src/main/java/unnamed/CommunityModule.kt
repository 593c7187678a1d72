/*
 * Provides community API interfaces built from one shared Rc3 instance, and a CommunityUseCase
 * assembled from repositories and analytics. Each API method passes an interface class to
 * retrofit.b, so every service shares that instance's configuration.
 */
package unnamed

import jp.garrator.android.pairs.community.data.CommunityClient
import jp.garrator.android.pairs.community.data.CommunityUserClient
import jp.garrator.android.pairs.community.domain.repository.CommunityRepository
import jp.garrator.android.pairs.community.domain.repository.CommunityUserRepository

class CommunityModule {

    /**
     * This method returns CommunityCampaignService; CommunityClient's reactive API comes from
     * provideCommunityService below.
     */
    fun provideCommunityApi(retrofit: Rc3): CommunityCampaignService {
        return retrofit.b(CommunityCampaignService::class.java)
    }

    fun provideCommunityService(retrofit: Rc3): CommunityClient.ReactiveCommunityApi {
        return retrofit.b(CommunityClient.ReactiveCommunityApi::class.java)
    }

    fun provideCommunityUserClient(retrofit: Rc3): CommunityUserClient.CommunityUserSearchApi {
        return retrofit.b(CommunityUserClient.CommunityUserSearchApi::class.java)
    }

    fun provideCommunityClientApi(retrofit: Rc3): CommunityClient.CommunityApi {
        return retrofit.b(CommunityClient.CommunityApi::class.java)
    }

    fun provideCommunityInfoService(retrofit: Rc3): CommunityClient.LegacyCommunityApi {
        return retrofit.b(CommunityClient.LegacyCommunityApi::class.java)
    }

    fun provideCommunityUserApi(retrofit: Rc3): CommunityUserClient.CommunityUserApi {
        return retrofit.b(CommunityUserClient.CommunityUserApi::class.java)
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
