/*
 * Builds an AbTestRepositoryHandler from four providers, resolving each one when get is called.
 * The static createHandler builds the same object from values already in hand.
 */
package unnamed;

import jp.garrator.android.pairs.system.AbTestRepositoryHandler;
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository;

public final class AbTestRepositoryHandlerFactory implements Factory<AbTestRepositoryHandler> {
  /**
   * The provider names differ from the types they supply; each one is matched to a constructor
   * argument only by position.
   */
  private final Provider3<ReducerStore<AppState, AppAction, Reducer>> apiClientProvider;

  private final Provider3<Environment2> contextProvider;

  private final Provider3<AppCoroutineScope> schedulerProvider;

  private final Provider3<AbTestRepository> repositoryProvider;

  public AbTestRepositoryHandlerFactory(
      Provider3<ReducerStore<AppState, AppAction, Reducer>> apiClientProvider,
      Provider3<Environment2> contextProvider, Provider3<AppCoroutineScope> schedulerProvider,
      Provider3<AbTestRepository> repositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AbTestRepositoryHandler get() {
    // Every call draws fresh values from the providers and returns a new handler; no instance is
    // cached here.
    return createHandler(apiClientProvider.get(), contextProvider.get(), schedulerProvider.get(), repositoryProvider.get());
  }

  public static AbTestRepositoryHandlerFactory create(
      Provider3<ReducerStore<AppState, AppAction, Reducer>> apiClientProvider,
      Provider3<Environment2> contextProvider, Provider3<AppCoroutineScope> schedulerProvider,
      Provider3<AbTestRepository> repositoryProvider) {
    return new AbTestRepositoryHandlerFactory(apiClientProvider, contextProvider, schedulerProvider, repositoryProvider);
  }

  /**
   * Arguments go to the handler constructor in the order given, so callers must keep that order.
   */
  public static AbTestRepositoryHandler createHandler(
      ReducerStore<AppState, AppAction, Reducer> apiClient, Environment2 context,
      AppCoroutineScope scheduler, AbTestRepository repository) {
    return new AbTestRepositoryHandler(apiClient, context, scheduler, repository);
  }
}
