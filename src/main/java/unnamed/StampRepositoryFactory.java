/*
 * Supplies a ThemeItemSource by passing a StampDatabase from the provider to the module's
 * provideStampRepository, then passing the result through Preconditions3.e.
 */
package unnamed;

import jp.garrator.android.pairs.infra.database.StampDatabase;

public final class StampRepositoryFactory implements bI0<ThemeItemSource> {
    private final StampModule module;
    private final Provider3<StampDatabase> databaseProvider;

    public StampRepositoryFactory(StampModule module, Provider3<StampDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static StampRepositoryFactory create(StampModule module, Provider3<StampDatabase> databaseProvider) {
        return new StampRepositoryFactory(module, databaseProvider);
    }

    public static ThemeItemSource provideStampRepository(StampModule module, StampDatabase database) {
        return Preconditions3.e(module.provideStampRepository(database));
    }

    /**
     * Queries the provider on every call. Whether the database or repository is shared depends on
     * the provider and the module, not on this class.
     */
    @Override
    public ThemeItemSource get() {
        return provideStampRepository(module, databaseProvider.get());
    }
}
