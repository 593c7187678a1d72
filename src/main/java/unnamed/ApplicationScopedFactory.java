/*
 * Provision factory that builds a JsonFileStore from an Application and an Environment2, each
 * taken from its own provider; create wraps the providers in a factory, and newInstance builds the
 * store directly.
 */
package unnamed;

import android.app.Application;

public final class ApplicationScopedFactory implements ProvisionFactory<JsonFileStore> {
    private final Provider3<Application> applicationProvider;
    private final Provider3<Environment2> trackerProvider;

    public ApplicationScopedFactory(Provider3<Application> applicationProvider, Provider3<Environment2> trackerProvider) {
        this.applicationProvider = applicationProvider;
        this.trackerProvider = trackerProvider;
    }

    public static ApplicationScopedFactory create(Provider3<Application> applicationProvider, Provider3<Environment2> trackerProvider) {
        return new ApplicationScopedFactory(applicationProvider, trackerProvider);
    }

    public static JsonFileStore newInstance(Application application, Environment2 tracker) {
        return new JsonFileStore(application, tracker);
    }

    @Override
    public JsonFileStore get() {
        // Both providers are asked on every call, and a new JsonFileStore is returned each time.
        return newInstance(applicationProvider.get(), trackerProvider.get());
    }
}
