/*
 * Injection factory that builds a ResourceLocalDataSource from three providers. Each get() pulls
 * one value from every provider, in the order application, environment, then DAO. It hands them to
 * newInstance, which calls the constructor directly. create is the static way to wrap the
 * providers, and newInstance also works without them.
 */
package unnamed;

import android.app.Application;

import jp.garrator.android.pairs.download_resource.ResourceLocalDataSource;

public final class ResourceLocalDataSourceFactory implements Factory<ResourceLocalDataSource> {
  private final Provider3<Application> applicationProvider;

  private final Provider3<Environment2> localStoreProvider;

  private final Provider3<ResourceDao> dataStoreProvider;

  public ResourceLocalDataSourceFactory(Provider3<Application> applicationProvider,
      Provider3<Environment2> localStoreProvider, Provider3<ResourceDao> dataStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.localStoreProvider = localStoreProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ResourceLocalDataSource get() {
    // Nothing is cached here: every call builds a new data source.
    return newInstance(applicationProvider.get(), localStoreProvider.get(), dataStoreProvider.get())
  ;}

  public static ResourceLocalDataSourceFactory create(
      Provider3<Application> applicationProvider,
      Provider3<Environment2> localStoreProvider,
      Provider3<ResourceDao> dataStoreProvider) {
    return new ResourceLocalDataSourceFactory(applicationProvider, localStoreProvider, dataStoreProvider);
  }

  public static ResourceLocalDataSource newInstance(Application context,
      Environment2 environment, ResourceDao filesDao) {
    return new ResourceLocalDataSource(context, environment, filesDao);
  }
}
