/*
 * Produces MeClientV1 instances from four providers: the Application, a MeApi, a StateHolder3 and
 * an ExceptionMapper. get() reads each one once per call, in field order, and passes the values to
 * the static provideClient, which holds the only constructor call. The order of the four arguments
 * must match across get, provideClient and the MeClientV1 constructor.
 */
package jp.garrator.android.pairs.infra.api.client;

import android.app.Application;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;
import unnamed.StateHolder3;

public final class MeClientV1Factory implements Factory<MeClientV1> {
    /**
     * Supplies the Android Application that becomes the first constructor argument.
     */
    private final Provider3<Application> applicationProvider;
    private final Provider3<MeClientV1.MeApi> builderProvider;
    /**
     * Supplies the StateHolder3 handed to the client as tokenHandler.
     */
    private final Provider3<StateHolder3> tokenProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public MeClientV1Factory(
            Provider3<Application> applicationProvider,
            Provider3<MeClientV1.MeApi> builderProvider,
            Provider3<StateHolder3> tokenProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.builderProvider = builderProvider;
        this.tokenProvider = tokenProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static MeClientV1Factory create(
            Provider3<Application> applicationProvider,
            Provider3<MeClientV1.MeApi> builderProvider,
            Provider3<StateHolder3> tokenProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new MeClientV1Factory(
                applicationProvider,
                builderProvider,
                tokenProvider,
                httpClientProvider
        );
    }

    /**
     * Creates a new client from the four given values, with no validation here. It is usable
     * directly when the dependencies are already at hand.
     */
    public static MeClientV1 provideClient(
            Application application,
            MeClientV1.MeApi builder,
            StateHolder3 tokenHandler,
            ExceptionMapper httpClient
    ) {
        return new MeClientV1(application, builder, tokenHandler, httpClient);
    }

    @Override
    public MeClientV1 get() {
        // Providers are read left to right, application first and mapper last. A throw from any
        // provider stops construction before the remaining reads.
        return provideClient(
                this.applicationProvider.get(),
                this.builderProvider.get(),
                this.tokenProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
