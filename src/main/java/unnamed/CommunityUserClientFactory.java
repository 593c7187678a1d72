/*
 * Supplies a CommunityUserSearchApi. On each get it takes a Retrofit from the provider and hands
 * it to the module's provideCommunityUserClient, and the result passes through
 * Preconditions3.checkProvided.
 */
package unnamed;

import jp.garrator.android.pairs.community.data.CommunityUserClient;
import retrofit2.Retrofit;

public final class CommunityUserClientFactory implements BindingFactory<CommunityUserClient.CommunityUserSearchApi> {
    private final CommunityModule userApi;
    private final Provider3<Retrofit> session;

    public CommunityUserClientFactory(CommunityModule module, Provider3<Retrofit> provider) {
        userApi = module;
        session = provider;
    }

    public static CommunityUserClientFactory create(CommunityModule module, Provider3<Retrofit> provider) {
        return new CommunityUserClientFactory(module, provider);
    }

    /**
     * Callers that already hold a Retrofit can use this static path without a factory instance,
     * and get also goes through it.
     */
    public static CommunityUserClient.CommunityUserSearchApi provideCommunityUserClient(CommunityModule module, Retrofit restClient) {
        return Preconditions3.checkProvided(module.provideCommunityUserClient(restClient));
    }

    @Override
    public CommunityUserClient.CommunityUserSearchApi get() {
        return provideCommunityUserClient(userApi, session.get());
    }
}
