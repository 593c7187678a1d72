package unnamed;

import jp.garrator.android.pairs.boost.data.client.BoostClient;

public final class BoostClientFactory implements Factory<BoostClient> {
  private final Provider3<BoostService> apiProvider;

  private final Provider3<ExceptionMapper> configProvider;

  public BoostClientFactory(Provider3<BoostService> apiProvider,
      Provider3<ExceptionMapper> configProvider) {
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
  }

  public static BoostClientFactory create(Provider3<BoostService> apiProvider,
      Provider3<ExceptionMapper> configProvider) {
    return new BoostClientFactory(apiProvider, configProvider);
  }

  public static BoostClient newInstance(BoostService api, ExceptionMapper config) {
    return new BoostClient(api, config);
  }

  @Override
  public BoostClient get() {
    return newInstance(apiProvider.get(), configProvider.get());
  }
}
