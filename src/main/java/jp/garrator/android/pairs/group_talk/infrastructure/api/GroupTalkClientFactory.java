/*
 * Builds GroupTalkClient instances from two injected providers, one for the GroupTalkApi and one
 * for the ExceptionMapper. get() reads one value from each provider on every call and passes both
 * to the static provideClient. provideClient is the only place the constructor is called, so code
 * that already holds both dependencies can call it directly and skip the providers.
 */
package jp.garrator.android.pairs.group_talk.infrastructure.api;

import unnamed.ExceptionMapper;
import unnamed.Factory;
import unnamed.Provider3;

public final class GroupTalkClientFactory implements Factory<GroupTalkClient> {
    /**
     * Supplies the GroupTalkApi, which becomes the client's first constructor argument.
     */
    private final Provider3<GroupTalkClient.GroupTalkApi> clientBuilderProvider;
    private final Provider3<ExceptionMapper> httpClientProvider;

    public GroupTalkClientFactory(
            Provider3<GroupTalkClient.GroupTalkApi> clientBuilderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        this.clientBuilderProvider = clientBuilderProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static GroupTalkClientFactory create(
            Provider3<GroupTalkClient.GroupTalkApi> clientBuilderProvider,
            Provider3<ExceptionMapper> httpClientProvider
    ) {
        return new GroupTalkClientFactory(clientBuilderProvider, httpClientProvider);
    }

    public static GroupTalkClient provideClient(
            GroupTalkClient.GroupTalkApi clientBuilder,
            ExceptionMapper httpClient) {
        return new GroupTalkClient(clientBuilder, httpClient);
    }

    @Override
    public GroupTalkClient get() {
        // Java evaluates arguments left to right, so the API provider is read before the mapper
        // provider. If either provider throws, no client is built.
        return provideClient(
                this.clientBuilderProvider.get(),
                this.httpClientProvider.get()
        );
    }
}
