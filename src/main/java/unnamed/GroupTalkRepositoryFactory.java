package unnamed;

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType;
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository;
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient;

public final class GroupTalkRepositoryFactory implements Factory<GroupTalkRepository> {
  private final Provider3<GroupTalkClient> clientProvider;

  private final Provider3<SessionVolatilePreferenceType> localPreferenceProvider;

  private final Provider3<BuildConfigProvider> cacheProvider;

  private final Provider3<ResourceRepository> settingsProvider;

  private final Provider3<SessionVolatilePreferenceType> sessionPreferenceProvider;

  private final Provider3<PartnerDataSource> dispatcherProvider;

  private final Provider3<GroupTalkMemoryDataSource> mapperProvider;

  public GroupTalkRepositoryFactory(Provider3<GroupTalkClient> clientProvider,
      Provider3<SessionVolatilePreferenceType> localPreferenceProvider,
      Provider3<BuildConfigProvider> cacheProvider,
      Provider3<ResourceRepository> settingsProvider,
      Provider3<SessionVolatilePreferenceType> sessionPreferenceProvider,
      Provider3<PartnerDataSource> dispatcherProvider,
      Provider3<GroupTalkMemoryDataSource> mapperProvider) {
    this.clientProvider = clientProvider;
    this.localPreferenceProvider = localPreferenceProvider;
    this.cacheProvider = cacheProvider;
    this.settingsProvider = settingsProvider;
    this.sessionPreferenceProvider = sessionPreferenceProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.mapperProvider = mapperProvider;
  }

  public static GroupTalkRepositoryFactory create(
      Provider3<GroupTalkClient> clientProvider,
      Provider3<SessionVolatilePreferenceType> localPreferenceProvider,
      Provider3<BuildConfigProvider> cacheProvider,
      Provider3<ResourceRepository> settingsProvider,
      Provider3<SessionVolatilePreferenceType> sessionPreferenceProvider,
      Provider3<PartnerDataSource> dispatcherProvider,
      Provider3<GroupTalkMemoryDataSource> mapperProvider) {
    return new GroupTalkRepositoryFactory(clientProvider, localPreferenceProvider, cacheProvider, settingsProvider, sessionPreferenceProvider, dispatcherProvider, mapperProvider);
  }

  public static GroupTalkRepository newInstance(GroupTalkClient client,
      SessionVolatilePreferenceType localPreference, BuildConfigProvider cache,
      ResourceRepository settings, SessionVolatilePreferenceType sessionPreference,
      PartnerDataSource dispatcher, GroupTalkMemoryDataSource mapper) {
    return new GroupTalkRepository(client, localPreference, cache, settings, sessionPreference, dispatcher, mapper);
  }

  @Override
  public GroupTalkRepository get() {
    return newInstance(clientProvider.get(), localPreferenceProvider.get(), cacheProvider.get(), settingsProvider.get(), sessionPreferenceProvider.get(), dispatcherProvider.get(), mapperProvider.get());
  }
}
