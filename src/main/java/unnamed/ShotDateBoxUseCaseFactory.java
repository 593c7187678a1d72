/*
 * Builds a ShotDateBoxUseCase from two injected providers. The instance form stores the providers
 * and resolves both on every get, while newInstance lets callers that already hold the
 * dependencies skip the providers.
 */
package unnamed;

import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateBoxRepository;
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateBoxUseCase;

public final class ShotDateBoxUseCaseFactory implements Factory<ShotDateBoxUseCase> {
    private final Provider3<ShotDateBoxRepository> repositoryProvider;
    private final Provider3<MeRepository> schedulerProvider;

    public ShotDateBoxUseCaseFactory(Provider3<ShotDateBoxRepository> repositoryProvider, Provider3<MeRepository> schedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static ShotDateBoxUseCaseFactory create(Provider3<ShotDateBoxRepository> repositoryProvider, Provider3<MeRepository> schedulerProvider) {
        return new ShotDateBoxUseCaseFactory(repositoryProvider, schedulerProvider);
    }

    public static ShotDateBoxUseCase newInstance(ShotDateBoxRepository repository, MeRepository scheduler) {
        return new ShotDateBoxUseCase(repository, scheduler);
    }

    @Override
    public ShotDateBoxUseCase get() {
        // Each call asks both providers anew, so whether the repository or the MeRepository value
        // is shared across use cases depends on those providers, not on this factory.
        return newInstance(repositoryProvider.get(), schedulerProvider.get());
    }
}
