/*
 * Builds IdentityVerificationClient instances from three providers: an Environment2, the client's
 * Api, and an ExceptionMapper. get() reads each provider once per call, in field order, and passes
 * the values to the static provideClient. provideClient is the single constructor call site and
 * keeps the same argument order as the client's constructor. Code that already has all three
 * values can call provideClient directly.
 */
package jp.garrator.android.pairs.identity_verification.freeze_user.data.api;

import unnamed.Environment2;
import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class IdentityVerificationClientFactory implements Factory<IdentityVerificationClient> {
    /**
     * Supplies the Environment2 value that becomes the client's first constructor argument.
     */
    private final Provider3<Environment2> configProvider;
    private final Provider3<IdentityVerificationClient.Api> clientBuilderProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public IdentityVerificationClientFactory(
            Provider3<Environment2> configProvider,
            Provider3<IdentityVerificationClient.Api> clientBuilderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.configProvider = configProvider;
        this.clientBuilderProvider = clientBuilderProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static IdentityVerificationClientFactory create(
            Provider3<Environment2> configProvider,
            Provider3<IdentityVerificationClient.Api> clientBuilderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new IdentityVerificationClientFactory(
                configProvider,
                clientBuilderProvider,
                httpClientProvider
        );
    }

    /**
     * Creates a new client on each call with the arguments in the order given. The factory adds no
     * validation.
     */
    public static IdentityVerificationClient provideClient(
            Environment2 config,
            IdentityVerificationClient.Api clientBuilder,
            ExceptionMapper httpClient
    ) {
        return new IdentityVerificationClient(config, clientBuilder, httpClient);
    }

    @Override
    public IdentityVerificationClient get() {
        // Arguments are evaluated left to right: the config provider is read first, then the API
        // provider, then the mapper provider. If any of them throws, the later providers are not
        // read and no client is created.
        return provideClient(
                this.configProvider.get(),
                this.clientBuilderProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
