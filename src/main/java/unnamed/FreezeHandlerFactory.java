/*
 * Builds FreezeHandler instances from five injected providers. The constructor and the static
 * create only store the providers, and nothing is resolved until get() runs. get() asks each
 * provider for a value in argument order and passes the results to the static newInstance, so each
 * call yields a new handler.
 */
package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository;
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeHandler;

public final class FreezeHandlerFactory implements bI0<FreezeHandler> {
    private final Provider3<Application> applicationProvider;
    private final Provider3<Environment2> dispatcherProvider;
    private final Provider3<ReducerStore<AppState, AppAction, Reducer>> interactorProvider;
    private final Provider3<AppCoroutineScope> schedulerProvider;
    private final Provider3<FreezeRepository> repositoryProvider;

    public FreezeHandlerFactory(Provider3<Application> applicationProvider, Provider3<Environment2> dispatcherProvider, Provider3<ReducerStore<AppState, AppAction, Reducer>> interactorProvider, Provider3<AppCoroutineScope> schedulerProvider, Provider3<FreezeRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.interactorProvider = interactorProvider;
        this.schedulerProvider = schedulerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static FreezeHandlerFactory create(Provider3<Application> applicationProvider, Provider3<Environment2> dispatcherProvider, Provider3<ReducerStore<AppState, AppAction, Reducer>> interactorProvider, Provider3<AppCoroutineScope> schedulerProvider, Provider3<FreezeRepository> repositoryProvider) {
        return new FreezeHandlerFactory(applicationProvider, dispatcherProvider, interactorProvider, schedulerProvider, repositoryProvider);
    }

    /**
     * Takes values that are already resolved, so a handler can be built with no providers at all.
     */
    public static FreezeHandler newInstance(Application application, Environment2 dispatchers, ReducerStore<AppState, AppAction, Reducer> interactor, AppCoroutineScope scheduler, FreezeRepository repository) {
        return new FreezeHandler(application, dispatchers, interactor, scheduler, repository);
    }

    @Override
    public FreezeHandler get() {
        // Providers are queried on every call, so whether the handler's dependencies are shared or
        // new depends only on what each provider returns. The argument order here must match the
        // FreezeHandler constructor.
        return newInstance(this.applicationProvider.get(), this.dispatcherProvider.get(), this.interactorProvider.get(), this.schedulerProvider.get(), this.repositoryProvider.get());
    }
}
