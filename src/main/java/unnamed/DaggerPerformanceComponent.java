/*
 * Builds a PerformanceComponent from a PerformanceModule. The Builder takes the module, and the
 * component creates one provider per dependency from it. All seven are then fed into
 * TrackerModule, which makes the PerformanceTracker provider. Only that tracker provider is
 * wrapped in CachingProvider.of, and getPerformanceTracker reads through it.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import unnamed.RemoteConfigComponent;

public final class DaggerPerformanceComponent {

    public static Builder builder() {
        return new Builder();
    }

    private static final class PerformanceComponentImpl implements PerformanceComponent {
        private final PerformanceComponentImpl self = this;
        private Provider3<FirebaseApp> firebaseAppProvider;
        private Provider3<ValueSupplier2<RemoteConfigComponent>> remoteConfigListProvider;
        private Provider3<SessionEvents> settingsProvider;
        private Provider3<ValueSupplier2<ConfigValue>> listenerProvider;
        private Provider3<RemoteConfigManager> remoteConfigManagerProvider;
        private Provider3<ConfigResolver> configProvider;
        private Provider3<SessionManager> sessionManagerProvider;
        private Provider3<PerformanceTracker> trackerProvider;

        private PerformanceComponentImpl(PerformanceModule module) {
            this.initialize(module);
        }

        /**
         * Order matters here: the seven source providers must be assigned before the last line
         * reads them, or TrackerModule.create would receive null fields.
         */
        private void initialize(PerformanceModule module) {
            firebaseAppProvider = FirebaseAppModule.create(module);
            remoteConfigListProvider = ConfigListModule.create(module);
            settingsProvider = SettingsModule.create(module);
            listenerProvider = ListenerModule.create(module);
            remoteConfigManagerProvider = ConfigManagerModule.create(module);
            configProvider = ConfigModule.create(module);
            sessionManagerProvider = SessionModule.create(module);
            // Arguments are positional: app, remote config list, settings, listener, config
            // manager, config resolver, then session manager.
            this.trackerProvider = CachingProvider.of(TrackerModule.create(this.firebaseAppProvider, remoteConfigListProvider, settingsProvider, listenerProvider, remoteConfigManagerProvider, configProvider, sessionManagerProvider));
        }

        @Override
        public PerformanceTracker getPerformanceTracker() {
            return trackerProvider.get();
        }
    }

    public static final class Builder {
        private PerformanceModule module;

        private Builder() {
        }

        public Builder module(PerformanceModule module) {
            this.module = Preconditions3.checkNotNull(module);
            return this;
        }

        /**
         * Each build makes a new component with its own provider fields, so separate builds share
         * no providers.
         */
        public PerformanceComponent build() {
            // The component is built only after the module passes checkBuilderRequirement, so it
            // is never built without that check.
            Preconditions3.checkBuilderRequirement(module, PerformanceModule.class);
            return new PerformanceComponentImpl(module);
        }
    }
}
