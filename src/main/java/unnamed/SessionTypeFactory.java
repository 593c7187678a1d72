/*
 * Produces a GuidelineRepository (the ShotDateSplashRepository) built from the SessionVolatilePreferenceType that its single
 * provider yields each time get is called.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType;
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateSplashRepository;

public final class SessionTypeFactory implements Factory<GuidelineRepository> {
    private final Provider3<SessionVolatilePreferenceType> typeProvider;

    public SessionTypeFactory(Provider3<SessionVolatilePreferenceType> typeProvider) {
        this.typeProvider = typeProvider;
    }

    public static SessionTypeFactory create(Provider3<SessionVolatilePreferenceType> typeProvider) {
        return new SessionTypeFactory(typeProvider);
    }

    /**
     * Takes the preference type directly, bypassing the provider; that type is the repository's
     * only constructor argument.
     */
    public static GuidelineRepository newInstance(SessionVolatilePreferenceType type) {
        return new ShotDateSplashRepository(type);
    }

    @Override
    public GuidelineRepository get() {
        return newInstance(typeProvider.get());
    }
}
