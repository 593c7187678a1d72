/*
 * Builds a FirebaseSender from an environment, an app coroutine scope, a FirebaseAnalytics
 * instance and a MeRepository. The constructor and create only store the four providers.
 */
package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.garrator.android.pairs.analytics.firebase.FirebaseSender;

public final class FirebaseSenderFactory implements Factory<FirebaseSender> {
  private final Provider3<Environment2> environmentProvider;

  private final Provider3<AppCoroutineScope> scopeProvider;

  private final Provider3<FirebaseAnalytics> analyticsProvider;

  private final Provider3<MeRepository> meRepositoryProvider;

  public FirebaseSenderFactory(Provider3<Environment2> environmentProvider,
      Provider3<AppCoroutineScope> scopeProvider,
      Provider3<FirebaseAnalytics> analyticsProvider,
      Provider3<MeRepository> meRepositoryProvider) {
    this.environmentProvider = environmentProvider;
    this.scopeProvider = scopeProvider;
    this.analyticsProvider = analyticsProvider;
    this.meRepositoryProvider = meRepositoryProvider;
  }

  @Override
  public FirebaseSender get() {
    // Each call pulls a value from every provider and constructs a new FirebaseSender, so this
    // factory caches nothing; the static provide performs the construction when the dependencies
    // are already available.
    return provide(environmentProvider.get(), scopeProvider.get(), analyticsProvider.get(), meRepositoryProvider.get());
  }

  public static FirebaseSenderFactory create(Provider3<Environment2> environmentProvider,
      Provider3<AppCoroutineScope> scopeProvider,
      Provider3<FirebaseAnalytics> analyticsProvider,
      Provider3<MeRepository> meRepositoryProvider) {
    return new FirebaseSenderFactory(environmentProvider, scopeProvider, analyticsProvider, meRepositoryProvider);
  }

  public static FirebaseSender provide(Environment2 environment, AppCoroutineScope scope,
      FirebaseAnalytics analytics, MeRepository meRepository) {
    return new FirebaseSender(environment, scope, analytics, meRepository);
  }
}
