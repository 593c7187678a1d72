/*
 * Provider that gets a FlowSource from RepositoryModule2.provideRemoteConfig, passing it the
 * repository from its provider, and rejects a null result through Preconditions3.
 */
package unnamed;

import jp.garrator.android.pairs.system.domain.repository.FirebaseRemoteConfigRepository;

public final class RemoteConfigUseCaseFactory implements Factory<FlowSource> {
    private final RepositoryModule2 module;
    private final Provider3<FirebaseRemoteConfigRepository> repositoryProvider;

    public RemoteConfigUseCaseFactory(RepositoryModule2 module,
            Provider3<FirebaseRemoteConfigRepository> provider) {
        this.module = module;
        this.repositoryProvider = provider;
    }

    public static RemoteConfigUseCaseFactory create(RepositoryModule2 module,
            Provider3<FirebaseRemoteConfigRepository> provider) {
        return new RemoteConfigUseCaseFactory(module, provider);
    }

    /**
     * Static form for callers that already hold the module and repository.
     */
    public static FlowSource provideRemoteConfig(RepositoryModule2 module,
            FirebaseRemoteConfigRepository repository) {
        return Preconditions3.checkNotNull(module.provideRemoteConfig(repository));
    }

    @Override
    public FlowSource get() {
        // The repository provider is queried on each call; whether each call returns a new
        // FlowSource depends on provideRemoteConfig.
        return provideRemoteConfig(this.module, this.repositoryProvider.get());
    }
}
