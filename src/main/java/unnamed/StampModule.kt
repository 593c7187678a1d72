/*
 * The graph's module for the stamp database (StampRepositoryFactory calls it): the stamp package
 * table's DAO, which the stamp repository reads and writes.
 */
package unnamed

import jp.garrator.android.pairs.infra.database.StampDatabase

class StampModule {
    fun provideStampRepository(database: StampDatabase): ThemeItemSource = database.stampPackageDao()
}
