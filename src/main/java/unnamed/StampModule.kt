/*
 * The graph's module for the stamp database (StampRepositoryFactory calls it): the stamp package
 * table's DAO, which the stamp repository reads and writes; and the app database's profile master DAO
 * (ProfileMasterDaoFactory calls it).
 */
package unnamed

import jp.garrator.android.pairs.infra.dao.ProfileMasterDao
import jp.garrator.android.pairs.infra.database.AppDatabase
import jp.garrator.android.pairs.infra.database.StampDatabase

class StampModule {
    fun provideStampRepository(database: StampDatabase): ThemeItemSource = database.stampPackageDao()

    fun profileMasterDao(database: AppDatabase): ProfileMasterDao = database.profileMasterDao()
}
