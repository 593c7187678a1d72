/*
 * Builds a NotificationPendingIntentFactory from five dependencies. Each get fetches all five from
 * their own providers and passes them by position to the constructor. Nothing is cached, so every
 * get builds a new factory, and whether its dependencies are shared depends on what each provider
 * returns. Field and parameter names do not describe their types, so go by the type when rewiring.
 */
package unnamed;

import android.app.Application;

public final class NotificationPendingIntentFactoryProvider implements BindingFactory<NotificationPendingIntentFactory> {
    private final Provider3<Application> applicationSource;
    /**
     * Supplies the MemoryFlagStore, the second constructor argument.
     */
    private final Provider3<MemoryFlagStore> settingsSource;
    /**
     * Supplies the ScreenIntentRouter, passed third.
     */
    private final Provider3<ScreenIntentRouter> analyticsSource;
    /**
     * Supplies the PushLaunchResolver, passed fourth.
     */
    private final Provider3<PushLaunchResolver> preferencesSource;
    /**
     * Supplies the UniqueIdGenerator, passed last.
     */
    private final Provider3<UniqueIdGenerator> configSource;

    public NotificationPendingIntentFactoryProvider(Provider3<Application> applicationSource,
                                                    Provider3<MemoryFlagStore> settingsSource,
                                                    Provider3<ScreenIntentRouter> analyticsSource,
                                                    Provider3<PushLaunchResolver> preferencesSource,
                                                    Provider3<UniqueIdGenerator> configSource) {
        this.applicationSource = applicationSource;
        this.settingsSource = settingsSource;
        this.analyticsSource = analyticsSource;
        this.preferencesSource = preferencesSource;
        this.configSource = configSource;
    }

    public static NotificationPendingIntentFactoryProvider create(Provider3<Application> app,
                                                                  Provider3<MemoryFlagStore> settings,
                                                                  Provider3<ScreenIntentRouter> analytics,
                                                                  Provider3<PushLaunchResolver> prefs,
                                                                  Provider3<UniqueIdGenerator> config) {
        return new NotificationPendingIntentFactoryProvider(app, settings, analytics, prefs, config);
    }

    /**
     * The argument order must match the NotificationPendingIntentFactory constructor. Here
     * settings is a MemoryFlagStore, analytics a ScreenIntentRouter, prefs a PushLaunchResolver
     * and config a UniqueIdGenerator.
     */
    public static NotificationPendingIntentFactory provideNotificationPendingIntentFactory(Application app,
                                                                                          MemoryFlagStore settings,
                                                                                          ScreenIntentRouter analytics,
                                                                                          PushLaunchResolver prefs,
                                                                                          UniqueIdGenerator config) {
        return new NotificationPendingIntentFactory(app, settings, analytics, prefs, config);
    }

    @Override
    public NotificationPendingIntentFactory get() {
        // Each provider is called once per get in constructor order, and because the five types
        // all differ, a wrong order would fail to compile.
        return provideNotificationPendingIntentFactory(
                applicationSource.get(),
                settingsSource.get(),
                analyticsSource.get(),
                preferencesSource.get(),
                configSource.get()
        );
    }
}
