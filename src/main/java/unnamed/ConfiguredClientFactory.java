package unnamed;

public final class ConfiguredClientFactory implements Factory<ConfiguredClient> {
  private final Provider3<ConfiguredClient.Builder> builderProvider;

  public ConfiguredClientFactory(Provider3<ConfiguredClient.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  public static ConfiguredClientFactory create(Provider3<ConfiguredClient.Builder> builderProvider) {
    return new ConfiguredClientFactory(builderProvider);
  }

  public static ConfiguredClient newInstance(ConfiguredClient.Builder builder) {
    return new ConfiguredClient(builder);
  }

  @Override
  public ConfiguredClient get() {
    return newInstance(builderProvider.get());
  }
}
