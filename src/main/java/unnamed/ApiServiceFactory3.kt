/*
 * Turns Retrofit service interfaces into callable API objects. Every method takes an already
 * configured Retrofit and returns retrofit.create for one fixed interface, so the base URL, HTTP
 * client, converters and call adapters all come from the caller's instance. The class holds no
 * state and its methods never call each other, so they may be used in any order and any number of
 * times. Each call yields a new proxy, while Retrofit caches parsed method metadata on the
 * Retrofit instance itself. Several owners expose more than one interface, each with its own
 * method.
 */
package unnamed

import jp.garrator.android.pairs.community.data.CommunityClient
import jp.garrator.android.pairs.consent.data.api.UserConsentClient
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.desired_profile.DesiredProfileRemoteDataSource
import jp.garrator.android.pairs.infra.api.client.LegacyMeClientV1
import jp.garrator.android.pairs.infra.api.client.LegacyUserClient
import jp.garrator.android.pairs.infra.api.client.MeClientV1
import jp.garrator.android.pairs.infra.api.client.UserBlockClient
import jp.garrator.android.pairs.infra.api.client.UserClient
import jp.garrator.android.pairs.infra.api.client.UserFavoriteClient
import jp.garrator.android.pairs.infra.api.client.UserHideClient
import jp.garrator.android.pairs.infra.api.client.UserLikeClient
import jp.garrator.android.pairs.infra.api.client.UserMatchRemoteDataSource
import jp.garrator.android.pairs.infra.api.client.UserMatchRemoteDataSourceV1
import jp.garrator.android.pairs.infra.api.client.UserReadMarkClient
import jp.garrator.android.pairs.infra.api.v2.client.MeClientV2
import jp.garrator.android.pairs.infra.api.v2.client.MeDeviceClientV2
import jp.garrator.android.pairs.other.data.PairsStoreClient
import jp.garrator.android.pairs.payment.data.api.UserPaymentClient
import jp.garrator.android.pairs.payment.data.api.UserSubscriptionRemoteDataSource
import jp.garrator.android.pairs.system.data.UserBrowseStateClient
import retrofit2.Retrofit

/**
 * Declared open, but every function is final by Kotlin default, so a subclass can add methods but
 * cannot replace any of these. Being internal, it is visible only within its module.
 */
internal open class ApiServiceFactory3 {

    // ---------------------------------------------------------------- client

    fun createUserBlockClient(retrofit: Retrofit): UserBlockClient.BlockApi =
        retrofit.create(UserBlockClient.BlockApi::class.java)

    /**
     * retrofit.create throws IllegalArgumentException when the class is not an interface or has
     * type parameters. With validateEagerly enabled, it also checks every annotated method at this
     * call rather than at the first request.
     */
    fun createUserBrowseStateClient(retrofit: Retrofit): UserBrowseStateClient.UserBrowseStateApi =
        retrofit.create(UserBrowseStateClient.UserBrowseStateApi::class.java)

    /**
     * UserConsentClient exposes two interfaces: UserConsentService here and UserConsentServiceRx
     * below. Both can come from one Retrofit, but any return type other than Call needs a matching
     * call adapter registered on it.
     */
    fun createUserConsentClient(retrofit: Retrofit): UserConsentClient.UserConsentService =
        retrofit.create(UserConsentClient.UserConsentService::class.java)

    /**
     * The V2 suffix only selects the other interface of the same owner. Nothing in this method
     * changes the URL sent.
     */
    fun createUserConsentClientV2(retrofit: Retrofit): UserConsentClient.UserConsentServiceRx =
        retrofit.create(UserConsentClient.UserConsentServiceRx::class.java)

    fun createUserFavoriteClient(retrofit: Retrofit): UserFavoriteClient.UserFavoriteService =
        retrofit.create(UserFavoriteClient.UserFavoriteService::class.java)

    fun createUserHideClient(retrofit: Retrofit): UserHideClient.UserHideService =
        retrofit.create(UserHideClient.UserHideService::class.java)

    fun createUserLikeClient(retrofit: Retrofit): UserLikeClient.UserLikeService =
        retrofit.create(UserLikeClient.UserLikeService::class.java)

    /**
     * SettingsClient and ClientTypeImpl are not imported, so they resolve from this same package.
     */
    fun createSettingsClient(retrofit: Retrofit): SettingsClient.SettingsApi =
        retrofit.create(SettingsClient.SettingsApi::class.java)

    /**
     * Despite the method name, the result is ClientTypeImpl.PreferenceApi.
     */
    fun createPreferenceClient(retrofit: Retrofit): ClientTypeImpl.PreferenceApi =
        retrofit.create(ClientTypeImpl.PreferenceApi::class.java)

    /**
     * The match interfaces come from two separate classes, UserMatchRemoteDataSource and
     * UserMatchRemoteDataSourceV1. Their proxies are distinct types and cannot be swapped.
     */
    fun createUserMatchClient(retrofit: Retrofit): UserMatchRemoteDataSource.UserMatchService =
        retrofit.create(UserMatchRemoteDataSource.UserMatchService::class.java)

    fun createUserMatchClientV1(retrofit: Retrofit): UserMatchRemoteDataSourceV1.UserMatchV1Service =
        retrofit.create(UserMatchRemoteDataSourceV1.UserMatchV1Service::class.java)

    /**
     * This builds PaymentService, whereas createUserPaymentClient near the end builds
     * PointProductApi from the same UserPaymentClient.
     */
    fun createUserPaymentClientV2(retrofit: Retrofit): UserPaymentClient.PaymentService =
        retrofit.create(UserPaymentClient.PaymentService::class.java)

    fun createPurchaseClient(retrofit: Retrofit): PurchaseClient.PurchaseApi =
        retrofit.create(PurchaseClient.PurchaseApi::class.java)

    fun createUserReadMarkClient(retrofit: Retrofit): UserReadMarkClient.UserReadMarkService =
        retrofit.create(UserReadMarkClient.UserReadMarkService::class.java)

    fun createUserClient(retrofit: Retrofit): UserClient.UserService =
        retrofit.create(UserClient.UserService::class.java)

    fun createUserSubscriptionClient(retrofit: Retrofit): UserSubscriptionRemoteDataSource.SubscriptionApi =
        retrofit.create(UserSubscriptionRemoteDataSource.SubscriptionApi::class.java)

    /**
     * CommunityClient yields three interfaces here: CommunityApi, ReactiveCommunityApi via V2 and
     * LegacyCommunityApi via V3.
     */
    fun createCommunityClient(retrofit: Retrofit): CommunityClient.CommunityApi =
        retrofit.create(CommunityClient.CommunityApi::class.java)

    fun createCommunityClientV2(retrofit: Retrofit): CommunityClient.ReactiveCommunityApi =
        retrofit.create(CommunityClient.ReactiveCommunityApi::class.java)

    fun createDesiredProfileClient(retrofit: Retrofit): DesiredProfileRemoteDataSource.DesiredProfileApi =
        retrofit.create(DesiredProfileRemoteDataSource.DesiredProfileApi::class.java)

    fun createAccountClient(retrofit: Retrofit): AccountClient.AccountApi =
        retrofit.create(AccountClient.AccountApi::class.java)

    fun createCommunityClientV3(retrofit: Retrofit): CommunityClient.LegacyCommunityApi =
        retrofit.create(CommunityClient.LegacyCommunityApi::class.java)

    fun createLegacyMeClient(retrofit: Retrofit): LegacyMeClientV1.CoroutineMeApi =
        retrofit.create(LegacyMeClientV1.CoroutineMeApi::class.java)

    fun createLegacyMeClientV2(retrofit: Retrofit): LegacyMeClientV1.ReactiveMeApi =
        retrofit.create(LegacyMeClientV1.ReactiveMeApi::class.java)

    /**
     * Both order methods build AuthRepository interfaces: RegistrationApi here and AuthApi in the
     * V2 variant.
     */
    fun createOrderClient(retrofit: Retrofit): AuthRepository.RegistrationApi =
        retrofit.create(AuthRepository.RegistrationApi::class.java)

    fun createOrderClientV2(retrofit: Retrofit): AuthRepository.AuthApi =
        retrofit.create(AuthRepository.AuthApi::class.java)

    fun createVoteClient(retrofit: Retrofit): VoteClient.VoteApi =
        retrofit.create(VoteClient.VoteApi::class.java)

    fun createJournalClient(retrofit: Retrofit): JournalClient.JournalApi =
        retrofit.create(JournalClient.JournalApi::class.java)

    fun createLocationClient(retrofit: Retrofit): LocationClient.LocationApi =
        retrofit.create(LocationClient.LocationApi::class.java)

    fun createRecommendClient(retrofit: Retrofit): RecommendClient.RecommendApi =
        retrofit.create(RecommendClient.RecommendApi::class.java)

    fun createTagClient(retrofit: Retrofit): TagClient.TagApi =
        retrofit.create(TagClient.TagApi::class.java)

    fun createVisitClient(retrofit: Retrofit): VisitClient.VisitApi =
        retrofit.create(VisitClient.VisitApi::class.java)

    fun createExpressionClient(retrofit: Retrofit): ExpressionClient.ExpressionApi =
        retrofit.create(ExpressionClient.ExpressionApi::class.java)

    fun createZoneClient(retrofit: Retrofit): ZoneClient.ZoneApi =
        retrofit.create(ZoneClient.ZoneApi::class.java)

    /**
     * The result is PhotoRequestRepository2.PhotoRequestService.
     */
    fun createPhotoFilterClient(retrofit: Retrofit): PhotoRequestRepository2.PhotoRequestService =
        retrofit.create(PhotoRequestRepository2.PhotoRequestService::class.java)

    fun createSearchClient(retrofit: Retrofit): SearchClient.SearchApi =
        retrofit.create(SearchClient.SearchApi::class.java)

    fun createLegacyUserClient(retrofit: Retrofit): LegacyUserClient.UserApi =
        retrofit.create(LegacyUserClient.UserApi::class.java)

    /**
     * MeClientV2.MeApi and MeClientV1.MeApi share a simple name, so only the owner in the return
     * type tells them apart.
     */
    fun createMeClientV2(retrofit: Retrofit): MeClientV2.MeApi =
        retrofit.create(MeClientV2.MeApi::class.java)

    fun createMeDeviceClientV2(retrofit: Retrofit): MeDeviceClientV2.MeDeviceApi =
        retrofit.create(MeDeviceClientV2.MeDeviceApi::class.java)

    fun createMeClientV1(retrofit: Retrofit): MeClientV1.MeApi =
        retrofit.create(MeClientV1.MeApi::class.java)

    fun createPairsStoreClient(retrofit: Retrofit): PairsStoreClient.StoreService =
        retrofit.create(PairsStoreClient.StoreService::class.java)

    fun createUserPaymentClient(retrofit: Retrofit): UserPaymentClient.PointProductApi =
        retrofit.create(UserPaymentClient.PointProductApi::class.java)

    /**
     * Like every method here, nothing is cached in this class. Repeated calls return separate
     * proxies sharing one Retrofit configuration.
     */
    fun createPhotoClient(retrofit: Retrofit): PhotoClient.PhotoService =
        retrofit.create(PhotoClient.PhotoService::class.java)
}
