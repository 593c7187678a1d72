/*
 * Dependency-injection factory that builds a new UserRepository from nineteen providers.
 * Construction and create() only store the providers. get() fetches one value from each and passes
 * them to newInstance in a fixed order that must match the UserRepository constructor. Nothing is
 * cached here, so every get() builds a new repository, and whether the collaborators are shared is
 * decided by the providers.
 */
package unnamed;

import jp.garrator.android.pairs.infra.api.client.LegacyUserClient;
import jp.garrator.android.pairs.infra.api.client.UserBlockClient;
import jp.garrator.android.pairs.infra.api.client.UserClient;
import jp.garrator.android.pairs.infra.api.client.UserFavoriteClient;
import jp.garrator.android.pairs.infra.api.client.UserHideClient;
import jp.garrator.android.pairs.infra.api.client.UserLikeClient;
import jp.garrator.android.pairs.infra.api.client.UserMatchRemoteDataSource;
import jp.garrator.android.pairs.infra.api.client.UserMatchRemoteDataSourceV1;
import jp.garrator.android.pairs.infra.api.client.UserReadMarkClient;
import jp.garrator.android.pairs.infra.repository.MeRepository;
import jp.garrator.android.pairs.infra.repository.PartnerRepository;
import jp.garrator.android.pairs.infra.repository.UserRepository;

public final class UserRepositoryFactory implements bI0<UserRepository> {
  /**
   * Every field is a provider, queried once per get(); none of the dependencies is created while
   * the factory is built.
   */
  private final LU2<LegacyUserClient> legacyUserClientProvider;

  private final LU2<UserClient> userClientProvider;

  private final LU2<UserLikeClient> userLikeClientProvider;

  /**
   * The like service goes in fourth, right after the like client.
   */
  private final LU2<LegacyUserLookClient> userLikeServiceProvider;

  /**
   * Supplies a ClientTypeImpl, passed fifth as clientInfo.
   */
  private final LU2<ClientTypeImpl> clientInfoProvider;

  /**
   * Supplies the LegacyUserBlockClient that newInstance receives under the parameter name json.
   */
  private final LU2<LegacyUserBlockClient> userApiServiceProvider;

  private final LU2<UserBlockClient> userBlockClientProvider;

  private final LU2<LegacyUserHideClient> userBlockServiceProvider;

  private final LU2<UserHideClient> userHideClientProvider;

  /**
   * The three ServiceHolder types go in at positions ten, twelve and fifteen, so changing their
   * order here or in get() would hand the wrong holder to UserRepository.
   */
  private final LU2<ServiceHolder> serviceHolderProvider;

  private final LU2<UserFavoriteClient> userFavoriteClientProvider;

  private final LU2<ServiceHolder2> serviceHolder2Provider;

  /**
   * The V1 and current match data sources are both passed, in that order, as arguments thirteen
   * and fourteen.
   */
  private final LU2<UserMatchRemoteDataSourceV1> userMatchV1Provider;

  private final LU2<UserMatchRemoteDataSource> userMatchProvider;

  private final LU2<ServiceHolder3> serviceHolder3Provider;

  private final LU2<UserReadMarkClient> userReadMarkClientProvider;

  private final LU2<PartnerRepository> partnerRepositoryProvider;

  private final LU2<CommunityRepository3> communityRepositoryProvider;

  private final LU2<MeRepository> meRepositoryProvider;

  /**
   * Keeps each provider as given, with no null checks; a null provider would fail only when get()
   * is called.
   */
  public UserRepositoryFactory(
      LU2<LegacyUserClient> legacyUserClientProvider,
      LU2<UserClient> userClientProvider,
      LU2<UserLikeClient> userLikeClientProvider,
      LU2<LegacyUserLookClient> userLikeServiceProvider,
      LU2<ClientTypeImpl> clientInfoProvider,
      LU2<LegacyUserBlockClient> userApiServiceProvider,
      LU2<UserBlockClient> userBlockClientProvider,
      LU2<LegacyUserHideClient> userBlockServiceProvider,
      LU2<UserHideClient> userHideClientProvider,
      LU2<ServiceHolder> serviceHolderProvider,
      LU2<UserFavoriteClient> userFavoriteClientProvider,
      LU2<ServiceHolder2> serviceHolder2Provider,
      LU2<UserMatchRemoteDataSourceV1> userMatchV1Provider,
      LU2<UserMatchRemoteDataSource> userMatchProvider,
      LU2<ServiceHolder3> serviceHolder3Provider,
      LU2<UserReadMarkClient> userReadMarkClientProvider,
      LU2<PartnerRepository> partnerRepositoryProvider,
      LU2<CommunityRepository3> communityRepositoryProvider,
      LU2<MeRepository> meRepositoryProvider) {
    this.legacyUserClientProvider = legacyUserClientProvider;
    this.userClientProvider = userClientProvider;
    this.userLikeClientProvider = userLikeClientProvider;
    this.userLikeServiceProvider = userLikeServiceProvider;
    this.clientInfoProvider = clientInfoProvider;
    this.userApiServiceProvider = userApiServiceProvider;
    this.userBlockClientProvider = userBlockClientProvider;
    this.userBlockServiceProvider = userBlockServiceProvider;
    this.userHideClientProvider = userHideClientProvider;
    this.serviceHolderProvider = serviceHolderProvider;
    this.userFavoriteClientProvider = userFavoriteClientProvider;
    this.serviceHolder2Provider = serviceHolder2Provider;
    this.userMatchV1Provider = userMatchV1Provider;
    this.userMatchProvider = userMatchProvider;
    this.serviceHolder3Provider = serviceHolder3Provider;
    this.userReadMarkClientProvider = userReadMarkClientProvider;
    this.partnerRepositoryProvider = partnerRepositoryProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.meRepositoryProvider = meRepositoryProvider;
  }

  /**
   * Same as the constructor; it exists so that generated code can build the factory statically.
   */
  public static UserRepositoryFactory create(
      LU2<LegacyUserClient> legacyUserClientProvider,
      LU2<UserClient> userClientProvider,
      LU2<UserLikeClient> userLikeClientProvider,
      LU2<LegacyUserLookClient> userLikeServiceProvider,
      LU2<ClientTypeImpl> clientInfoProvider,
      LU2<LegacyUserBlockClient> userApiServiceProvider,
      LU2<UserBlockClient> userBlockClientProvider,
      LU2<LegacyUserHideClient> userBlockServiceProvider,
      LU2<UserHideClient> userHideClientProvider,
      LU2<ServiceHolder> serviceHolderProvider,
      LU2<UserFavoriteClient> userFavoriteClientProvider,
      LU2<ServiceHolder2> serviceHolder2Provider,
      LU2<UserMatchRemoteDataSourceV1> userMatchV1Provider,
      LU2<UserMatchRemoteDataSource> userMatchProvider,
      LU2<ServiceHolder3> serviceHolder3Provider,
      LU2<UserReadMarkClient> userReadMarkClientProvider,
      LU2<PartnerRepository> partnerRepositoryProvider,
      LU2<CommunityRepository3> communityRepositoryProvider,
      LU2<MeRepository> meRepositoryProvider) {
    return new UserRepositoryFactory(legacyUserClientProvider, userClientProvider, userLikeClientProvider, userLikeServiceProvider, clientInfoProvider, userApiServiceProvider, userBlockClientProvider, userBlockServiceProvider, userHideClientProvider, serviceHolderProvider, userFavoriteClientProvider, serviceHolder2Provider, userMatchV1Provider, userMatchProvider, serviceHolder3Provider, userReadMarkClientProvider, partnerRepositoryProvider, communityRepositoryProvider, meRepositoryProvider);
  }

  /**
   * Argument order must match UserRepository exactly. Several parameters have related types, so a
   * swap could still compile only where the types line up, and most would not.
   */
  public static UserRepository newInstance(LegacyUserClient legacyUserClient, UserClient userClient, UserLikeClient userLikeClient, LegacyUserLookClient userLikeService, ClientTypeImpl clientInfo, LegacyUserBlockClient json, UserBlockClient userBlockClient, LegacyUserHideClient userBlockService, UserHideClient userHideClient, ServiceHolder serviceHolder, UserFavoriteClient userFavoriteClient, ServiceHolder2 serviceHolder2, UserMatchRemoteDataSourceV1 userMatchV1, UserMatchRemoteDataSource userMatch, ServiceHolder3 serviceHolder3, UserReadMarkClient userReadMarkClient, PartnerRepository partnerRepository, CommunityRepository3 communityRepository, MeRepository meRepository) {
    return new UserRepository(legacyUserClient, userClient, userLikeClient, userLikeService, clientInfo, json, userBlockClient, userBlockService, userHideClient, serviceHolder, userFavoriteClient, serviceHolder2, userMatchV1, userMatch, serviceHolder3, userReadMarkClient, partnerRepository, communityRepository, meRepository);
  }

  @Override
  public UserRepository get() {
    // Java evaluates the provider calls left to right, so dependencies are requested in field
    // order, which matters if a provider has side effects.
    return newInstance(legacyUserClientProvider.get(), userClientProvider.get(), userLikeClientProvider.get(), userLikeServiceProvider.get(), clientInfoProvider.get(), userApiServiceProvider.get(), userBlockClientProvider.get(), userBlockServiceProvider.get(), userHideClientProvider.get(), serviceHolderProvider.get(), userFavoriteClientProvider.get(), serviceHolder2Provider.get(), userMatchV1Provider.get(), userMatchProvider.get(), serviceHolder3Provider.get(), userReadMarkClientProvider.get(), partnerRepositoryProvider.get(), communityRepositoryProvider.get(), meRepositoryProvider.get());
  }
}
