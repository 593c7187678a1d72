/*
 * Provider whose get asks AppModule3 for the value from provideCrashlytics each time and rejects a
 * null result through Preconditions3.
 */
package unnamed;

public final class CrashlyticsFactory implements Factory<com.google.firebase.crashlytics.a> {
    private final AppModule3 module;

    public CrashlyticsFactory(AppModule3 module) {
        this.module = module;
    }

    public static CrashlyticsFactory create(AppModule3 module) {
        return new CrashlyticsFactory(module);
    }

    /**
     * Static form, so callers that hold a module need no factory instance.
     */
    public static com.google.firebase.crashlytics.a provideCrashlytics(AppModule3 module) {
        return Preconditions3.checkNotNull(module.provideCrashlytics());
    }

    @Override
    public com.google.firebase.crashlytics.a get() {
        return provideCrashlytics(module);
    }
}
