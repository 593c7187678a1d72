/*
 * Supplies campaign dependencies. Three Retrofit service interfaces are created from whatever
 * Retrofit instance is passed in, and the use case is built from a repository and a preference.
 * Each call builds a new object and nothing is cached here, so whether instances are shared
 * depends on the caller.
 */
package unnamed

import jp.garrator.android.pairs.campaign.data.client.CampaignRemoteDataSource
import jp.garrator.android.pairs.campaign.domain.repository.CampaignRepository
import jp.garrator.android.pairs.campaign.domain.usecase.CampaignUseCase
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType

class CampaignModule {

    fun provideCampaignApi(retrofit: Retrofit): CampaignRemoteDataSource.CampaignListApi {
        return retrofit.create(CampaignRemoteDataSource.CampaignListApi::class.java)
    }

    fun provideCampaignStatusApi(retrofit: Retrofit): CampaignRemoteDataSource.CampaignApi {
        return retrofit.create(CampaignRemoteDataSource.CampaignApi::class.java)
    }

    /**
     * Builds the concrete CampaignUseCase but exposes it as CampaignUseCaseType.
     */
    fun provideCampaignUseCase(
        campaignRepository: CampaignRepository,
        preference: SessionVolatilePreferenceType
    ): CampaignUseCaseType {
        return CampaignUseCase(campaignRepository, preference)
    }

    fun provideRemoteApi(retrofit: Retrofit): RemoteDataSource.Api =
        retrofit.create(RemoteDataSource.Api::class.java)
}
