/*
 * Provider that builds a new PromptRemoteDataSource on each get. It takes a PromptThemeService and
 * an ExceptionMapper, each from its own provider at call time.
 */
package unnamed;

import jp.garrator.android.pairs.prompt.data.remote.PromptRemoteDataSource;
import jp.garrator.android.pairs.prompt.data.remote.PromptThemeService;

public final class PromptRemoteDataSourceFactory implements Factory<PromptRemoteDataSource> {
    private final Provider3<PromptThemeService> apiProvider;
    private final Provider3<ExceptionMapper> clientProvider;

    public PromptRemoteDataSourceFactory(Provider3<PromptThemeService> provider,
            Provider3<ExceptionMapper> provider2) {
        this.apiProvider = provider;
        this.clientProvider = provider2;
    }

    public static PromptRemoteDataSourceFactory create(Provider3<PromptThemeService> provider,
            Provider3<ExceptionMapper> provider2) {
        return new PromptRemoteDataSourceFactory(provider, provider2);
    }

    /**
     * Static entry point, so the data source can be built from ready instances without a factory
     * object or providers.
     */
    public static PromptRemoteDataSource newInstance(PromptThemeService promptThemeService,
            ExceptionMapper exceptionMapper) {
        return new PromptRemoteDataSource(promptThemeService, exceptionMapper);
    }

    @Override
    public PromptRemoteDataSource get() {
        // Both providers are queried on every call, and nothing is cached here.
        return newInstance(this.apiProvider.get(), this.clientProvider.get());
    }
}
