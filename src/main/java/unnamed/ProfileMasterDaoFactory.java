/*
 * Supplies a ProfileMasterDao by resolving the database from its provider on each get() and asking
 * the stored StampModule for the DAO.
 */
package unnamed;

import jp.garrator.android.pairs.infra.dao.ProfileMasterDao;
import jp.garrator.android.pairs.infra.database.AppDatabase;

public final class ProfileMasterDaoFactory implements bI0<ProfileMasterDao> {
    private final StampModule module;
    private final Provider3<AppDatabase> databaseProvider;

    public ProfileMasterDaoFactory(StampModule module, Provider3<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static ProfileMasterDaoFactory create(StampModule module, Provider3<AppDatabase> databaseProvider) {
        return new ProfileMasterDaoFactory(module, databaseProvider);
    }

    /**
     * Static, so the DAO can be obtained from a module and a database without a factory instance;
     * get() calls it with a newly resolved database.
     */
    public static ProfileMasterDao provideProfileMasterDao(StampModule module, AppDatabase database) {
        return Preconditions3.checkNotNull(module.profileMasterDao(database));
    }

    @Override
    public ProfileMasterDao get() {
        return provideProfileMasterDao(module, databaseProvider.get());
    }
}
