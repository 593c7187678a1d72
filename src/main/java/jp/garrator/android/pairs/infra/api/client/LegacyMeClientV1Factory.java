/*
 * Creates LegacyMeClientV1 instances from five providers: the Application, a CoroutineMeApi, a
 * ReactiveMeApi, a StateHolder3 and an ExceptionMapper. get() reads each provider once per call
 * and passes the values in that order to the static provideClient, the only place the constructor
 * is invoked. The argument order in get, provideClient and the constructor must stay aligned. A
 * mismatch between the two API types would not compile, but swapping same-typed arguments would.
 * Callers holding all five values can use provideClient directly.
 */
package jp.garrator.android.pairs.infra.api.client;

import android.app.Application;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;
import unnamed.StateHolder3;

public final class LegacyMeClientV1Factory implements Factory<LegacyMeClientV1> {
    /**
     * Supplies the Android Application passed as the client's first argument.
     */
    private final Provider3<Application> applicationProvider;
    private final Provider3<LegacyMeClientV1.CoroutineMeApi> builderProvider;
    /**
     * The ReactiveMeApi provider is stored as parserProvider. It fills the third constructor slot,
     * after the CoroutineMeApi.
     */
    private final Provider3<LegacyMeClientV1.ReactiveMeApi> parserProvider;
    /**
     * Supplies the StateHolder3 passed to the client as its token handler.
     */
    private final Provider3<StateHolder3> tokenProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public LegacyMeClientV1Factory(
            Provider3<Application> applicationProvider,
            Provider3<LegacyMeClientV1.CoroutineMeApi> builderProvider,
            Provider3<LegacyMeClientV1.ReactiveMeApi> parserProvider,
            Provider3<StateHolder3> tokenProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.builderProvider = builderProvider;
        this.parserProvider = parserProvider;
        this.tokenProvider = tokenProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static LegacyMeClientV1Factory create(
            Provider3<Application> applicationProvider,
            Provider3<LegacyMeClientV1.CoroutineMeApi> builderProvider,
            Provider3<LegacyMeClientV1.ReactiveMeApi> parserProvider,
            Provider3<StateHolder3> tokenProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new LegacyMeClientV1Factory(
                applicationProvider,
                builderProvider,
                parserProvider,
                tokenProvider,
                httpClientProvider
        );
    }

    /**
     * Builds one client per call from exactly the five values given, with no checks or defaults
     * applied here.
     */
    public static LegacyMeClientV1 provideClient(
            Application application,
            LegacyMeClientV1.CoroutineMeApi builder,
            LegacyMeClientV1.ReactiveMeApi parser,
            StateHolder3 tokenHandler,
            ExceptionMapper httpClient
    ) {
        return new LegacyMeClientV1(application, builder, parser, tokenHandler, httpClient);
    }

    @Override
    public LegacyMeClientV1 get() {
        // Five provider reads happen per call, left to right in field order. An exception from any
        // provider stops the build before later providers are read.
        return provideClient(
                this.applicationProvider.get(),
                this.builderProvider.get(),
                this.parserProvider.get(),
                this.tokenProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
