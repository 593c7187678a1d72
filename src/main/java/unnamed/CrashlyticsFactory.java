/*
 * Provider whose get asks AppModule3 for the value from provideCrashlytics each time and rejects a
 * null result through Preconditions3.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashlyticsFactory implements Factory<FirebaseCrashlytics> {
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
    public static FirebaseCrashlytics provideCrashlytics(AppModule3 module) {
        return Preconditions3.checkNotNull(module.provideCrashlytics());
    }

    @Override
    public FirebaseCrashlytics get() {
        return provideCrashlytics(module);
    }
}
