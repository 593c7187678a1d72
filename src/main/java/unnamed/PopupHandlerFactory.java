/*
 * Assembles a PopupHandler from five dependencies: a ScreenIntentRouter, the session preference
 * type, the PopupRepository, a ReducerStore over AppState, AppAction and Reducer, and a
 * PopupResolver. The constructor only stores the providers, and nothing is resolved until get. At
 * that point get pulls one value from each provider in constructor order and passes them to
 * newInstance.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType;
import jp.garrator.android.pairs.infra.misc.PopupHandler;
import jp.garrator.android.pairs.infra.repository.PopupRepository;

public final class PopupHandlerFactory implements Factory<PopupHandler> {
    private final Provider3<ScreenIntentRouter> vgProvider;
    private final Provider3<SessionVolatilePreferenceType> sessionProvider;
    private final Provider3<PopupRepository> repositoryProvider;
    /**
     * The store type is fully parameterized, so this provider must yield exactly
     * ReducerStore<AppState, AppAction, Reducer>.
     */
    private final Provider3<ReducerStore<AppState, AppAction, Reducer>> pipelineProvider;
    private final Provider3<DeepLinkHandler2> resolverProvider;

    public PopupHandlerFactory(Provider3<ScreenIntentRouter> vgProvider, Provider3<SessionVolatilePreferenceType> sessionProvider, Provider3<PopupRepository> repositoryProvider, Provider3<ReducerStore<AppState, AppAction, Reducer>> pipelineProvider, Provider3<DeepLinkHandler2> resolverProvider) {
        this.vgProvider = vgProvider;
        this.sessionProvider = sessionProvider;
        this.repositoryProvider = repositoryProvider;
        this.pipelineProvider = pipelineProvider;
        this.resolverProvider = resolverProvider;
    }

    public static PopupHandlerFactory create(Provider3<ScreenIntentRouter> vgProvider, Provider3<SessionVolatilePreferenceType> sessionProvider, Provider3<PopupRepository> repositoryProvider, Provider3<ReducerStore<AppState, AppAction, Reducer>> pipelineProvider, Provider3<DeepLinkHandler2> resolverProvider) {
        return new PopupHandlerFactory(vgProvider, sessionProvider, repositoryProvider, pipelineProvider, resolverProvider);
    }

    /**
     * Callers that already hold the dependencies can build a handler directly. The arguments must
     * follow the PopupHandler constructor order: vg, session, repository, pipeline, resolver.
     */
    public static PopupHandler newInstance(ScreenIntentRouter vg, SessionVolatilePreferenceType session, PopupRepository repository, ReducerStore<AppState, AppAction, Reducer> pipeline, DeepLinkHandler2 resolver) {
        return new PopupHandler(vg, session, repository, pipeline, resolver);
    }

    @Override
    public PopupHandler get() {
        // Providers are resolved left to right on each call, and a provider that throws stops the
        // call before PopupHandler is built.
        return newInstance(vgProvider.get(), sessionProvider.get(), repositoryProvider.get(), pipelineProvider.get(), resolverProvider.get());
    }
}
