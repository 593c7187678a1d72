/*
 * Builds LegacyUserClient instances from a single UserApi provider. get() reads the provider once
 * and passes the value to the static provideClient, which is the only constructor call.
 */
package jp.garrator.android.pairs.infra.api.client;

import unnamed.Factory;
import unnamed.Provider3;

public final class LegacyUserClientFactory implements Factory<LegacyUserClient> {
    private final Provider3<LegacyUserClient.UserApi> builderProvider;

    public LegacyUserClientFactory(Provider3<LegacyUserClient.UserApi> builderProvider) {
        this.builderProvider = builderProvider;
    }

    public static LegacyUserClientFactory create(Provider3<LegacyUserClient.UserApi> builderProvider) {
        return new LegacyUserClientFactory(builderProvider);
    }

    public static LegacyUserClient provideClient(LegacyUserClient.UserApi builder) {
        return new LegacyUserClient(builder);
    }

    @Override
    public LegacyUserClient get() {
        // One provider read and one new client per call. A failure in the provider means no client
        // is created.
        return provideClient(this.builderProvider.get());
    }
}
