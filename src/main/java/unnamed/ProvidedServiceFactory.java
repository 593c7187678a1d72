/*
 * Dependency-injection factory whose get() asks AppModule for an UpdateUseCase built from an
 * Application, a MasterRepository and a BuildConfigProvider, passing the result through pH2.e.
 */
package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.infra.repository.MasterRepository;

public final class ProvidedServiceFactory implements bI0<UpdateUseCase> {
    /**
     * A module instance rather than a provider, despite the name; it is used directly and never
     * called with get().
     */
    private final AppModule moduleProvider;

    private final LU2<Application> applicationProvider;

    private final LU2<MasterRepository> masterRepositoryProvider;

    private final LU2<BuildConfigProvider> buildConfigProviderProvider;

    /**
     * Only stores its arguments; no dependency is fetched until get().
     */
    public ProvidedServiceFactory(
            AppModule moduleProvider,
            LU2<Application> applicationProvider,
            LU2<MasterRepository> masterRepositoryProvider,
            LU2<BuildConfigProvider> buildConfigProviderProvider) {
        this.moduleProvider = moduleProvider;
        this.applicationProvider = applicationProvider;
        this.masterRepositoryProvider = masterRepositoryProvider;
        this.buildConfigProviderProvider = buildConfigProviderProvider;
    }

    public static ProvidedServiceFactory create(
            AppModule moduleProvider,
            LU2<Application> applicationProvider,
            LU2<MasterRepository> masterRepositoryProvider,
            LU2<BuildConfigProvider> buildConfigProviderProvider) {
        return new ProvidedServiceFactory(moduleProvider, applicationProvider, masterRepositoryProvider, buildConfigProviderProvider);
    }

    /**
     * The module's provideUpdateUseCase result passes through pH2.e before it is returned, so this
     * method returns what pH2.e returns.
     */
    public static UpdateUseCase newInstance(AppModule moduleProvider, Application application, MasterRepository masterRepository, BuildConfigProvider buildConfigProvider) {
        return pH2.e(moduleProvider.provideUpdateUseCase(application, masterRepository, buildConfigProvider));
    }

    @Override
    public UpdateUseCase get() {
        // Fetches all three dependencies again on every call, so whether they are shared depends
        // on the providers.
        return newInstance(moduleProvider, applicationProvider.get(), masterRepositoryProvider.get(), buildConfigProviderProvider.get());
    }
}
