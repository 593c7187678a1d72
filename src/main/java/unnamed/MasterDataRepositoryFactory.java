package unnamed;

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType;
import jp.garrator.android.pairs.infra.dao.DesiredProfileMasterDao;
import jp.garrator.android.pairs.infra.dao.IcChipVerificationMasterDao;
import jp.garrator.android.pairs.infra.dao.ProfileMasterDao;
import jp.garrator.android.pairs.infra.dao.SearchConditionMasterDao;
import jp.garrator.android.pairs.infra.database.AppDatabase;
import jp.garrator.android.pairs.master.MasterRemoteDataSource;

public final class MasterDataRepositoryFactory implements Factory<ProfileRepository> {
  private final RepositoryModule module;

  private final Provider3<AppDatabase> database;

  private final Provider3<BuildConfigProvider> settings;

  private final Provider3<MasterRemoteDataSource> masterRemoteDataSource;

  private final Provider3<SessionVolatilePreferenceType> sessionPreference;

  private final Provider3<ProfileMasterDao> profileMasterDao;

  private final Provider3<SearchConditionMasterDao> searchConditionMasterDao;

  private final Provider3<DesiredProfileMasterDao> desiredProfileMasterDao;

  private final Provider3<ViolationStateHolder> config;

  private final Provider3<SelectionMasterDao> analytics;

  private final Provider3<ShotDateMasterSource> logger;

  private final Provider3<IcChipVerificationMasterDao> icChipVerificationMasterDao;

  public MasterDataRepositoryFactory(RepositoryModule module,
      Provider3<AppDatabase> database, Provider3<BuildConfigProvider> settings,
      Provider3<MasterRemoteDataSource> masterRemoteDataSource,
      Provider3<SessionVolatilePreferenceType> sessionPreference,
      Provider3<ProfileMasterDao> profileMasterDao,
      Provider3<SearchConditionMasterDao> searchConditionMasterDao,
      Provider3<DesiredProfileMasterDao> desiredProfileMasterDao,
      Provider3<ViolationStateHolder> config, Provider3<SelectionMasterDao> analytics,
      Provider3<ShotDateMasterSource> logger,
      Provider3<IcChipVerificationMasterDao> icChipVerificationMasterDao) {
    this.module = module;
    this.database = database;
    this.settings = settings;
    this.masterRemoteDataSource = masterRemoteDataSource;
    this.sessionPreference = sessionPreference;
    this.profileMasterDao = profileMasterDao;
    this.searchConditionMasterDao = searchConditionMasterDao;
    this.desiredProfileMasterDao = desiredProfileMasterDao;
    this.config = config;
    this.analytics = analytics;
    this.logger = logger;
    this.icChipVerificationMasterDao = icChipVerificationMasterDao;
  }

  public static MasterDataRepositoryFactory create(RepositoryModule module,
      Provider3<AppDatabase> database, Provider3<BuildConfigProvider> settings,
      Provider3<MasterRemoteDataSource> masterRemoteDataSource,
      Provider3<SessionVolatilePreferenceType> sessionPreference,
      Provider3<ProfileMasterDao> profileMasterDao,
      Provider3<SearchConditionMasterDao> searchConditionMasterDao,
      Provider3<DesiredProfileMasterDao> desiredProfileMasterDao,
      Provider3<ViolationStateHolder> config, Provider3<SelectionMasterDao> analytics,
      Provider3<ShotDateMasterSource> logger,
      Provider3<IcChipVerificationMasterDao> icChipVerificationMasterDao) {
    return new MasterDataRepositoryFactory(module, database, settings, masterRemoteDataSource,
        sessionPreference, profileMasterDao, searchConditionMasterDao, desiredProfileMasterDao,
        config, analytics, logger, icChipVerificationMasterDao);
  }

  public static ProfileRepository provideRepository(
      RepositoryModule module, AppDatabase database, BuildConfigProvider settings,
      MasterRemoteDataSource masterRemoteDataSource,
      SessionVolatilePreferenceType sessionPreference, ProfileMasterDao profileMasterDao,
      SearchConditionMasterDao searchConditionMasterDao,
      DesiredProfileMasterDao desiredProfileMasterDao, ViolationStateHolder config,
      SelectionMasterDao analytics, ShotDateMasterSource logger,
      IcChipVerificationMasterDao icChipVerificationMasterDao) {
    return ProvisionChecks.checkNotNull(module.provideMasterRepository(database, settings,
        masterRemoteDataSource, sessionPreference, profileMasterDao, searchConditionMasterDao,
        desiredProfileMasterDao, config, analytics, logger, icChipVerificationMasterDao));
  }

  @Override
  public ProfileRepository get() {
    return provideRepository(module, database.get(), settings.get(), masterRemoteDataSource.get(),
        sessionPreference.get(), profileMasterDao.get(), searchConditionMasterDao.get(),
        desiredProfileMasterDao.get(), config.get(), analytics.get(), logger.get(),
        icChipVerificationMasterDao.get());
  }
}
