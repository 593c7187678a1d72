package unnamed;

import android.app.Application;

/** The Factory for AppConfig. */
public final class ApplicationFactory implements Factory<AppConfig> {
    private final Provider3<Application> application;

    public ApplicationFactory(Provider3<Application> application) {
        this.application = application;
    }

    public static ApplicationFactory create(Provider3<Application> application) {
        return new ApplicationFactory(application);
    }

    public static AppConfig provideInstance(Application application) {
        return new AppConfig(application);
    }

    @Override
    public AppConfig get() {
        return provideInstance(application.get());
    }
}
