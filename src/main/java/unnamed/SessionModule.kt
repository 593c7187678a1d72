/*
 * The per-environment part of the dependency graph: Pairs builds one SessionComponent for each
 * Environment with SessionModule(environment). Like the tree's other modules it is a plain class
 * whose provide methods the graph calls. So far it holds the API wiring that the launch routing
 * needs: the Retrofit whose base URL is the environment's API endpoint (set by ApiEndpointSetting),
 * with the kotlinx-serialization converter that the response classes are written for and the RxJava 2
 * call adapter that the legacy clients return their streams through, the error
 * mapper, the native-version client, and the repositories of the launch's consent, freeze and
 * free-trial campaign checks.
 */
package unnamed

import android.app.Application
import jp.garrator.android.pairs.campaign.data.client.CampaignRemoteDataSource
import jp.garrator.android.pairs.campaign.domain.repository.CampaignRepository
import jp.garrator.android.pairs.consent.data.api.UserConsentClient
import jp.garrator.android.pairs.consent.data.repository.UserConsentRepository
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository
import jp.garrator.android.pairs.identity_verification.freeze_user.infra.client.FreezeClient
import jp.garrator.android.pairs.system.data.NativeVersionClient
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class SessionModule(private val environment: Environment) {

    fun provideEnvironment(): Environment = environment

    fun provideExceptionMapper(): ExceptionMapper = ErrorHandler()

    /**
     * Fields that a response class does not declare are skipped, and declared fields with a
     * default may be missing from the server's JSON.
     */
    fun provideRetrofit(client: OkHttpClient): Retrofit {
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
        return retrofit2.Retrofit.Builder()
            .baseUrl(environment.endpoint.api)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun provideNativeVersionClient(retrofit: Retrofit, errorHandler: ExceptionMapper): NativeVersionClient =
        NativeVersionClient(
            retrofit.create(ChatService2::class.java),
            retrofit.create(LegacyVersionService::class.java),
            errorHandler
        )

    fun provideUserConsentRepository(retrofit: Retrofit, errorHandler: ExceptionMapper): UserConsentRepository =
        UserConsentRepository(
            UserConsentClient(
                retrofit.create(UserConsentClient.UserConsentServiceRx::class.java),
                retrofit.create(UserConsentClient.UserConsentService::class.java),
                errorHandler
            )
        )

    fun provideFreezeRepository(retrofit: Retrofit, errorHandler: ExceptionMapper): FreezeRepository =
        FreezeRepository(FreezeClient(retrofit.create(FreezeApi::class.java), errorHandler))

    fun provideCampaignRepository(
        retrofit: Retrofit,
        errorHandler: ExceptionMapper,
        preference: SessionVolatilePreferenceType,
    ): CampaignRepository {
        val listApi = retrofit.create(CampaignRemoteDataSource.CampaignListApi::class.java)
        return CampaignRepository(
            LegacyCampaignClient(listApi),
            CampaignRemoteDataSource(listApi, retrofit.create(CampaignRemoteDataSource.CampaignJoinApi::class.java), errorHandler),
            preference
        )
    }

    fun provideInstallReferrerRepository(application: Application): InstallReferrerRepository =
        InstallReferrerRepository(application)
}
