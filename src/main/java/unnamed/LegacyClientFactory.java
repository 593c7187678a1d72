package unnamed;

public final class LegacyClientFactory implements Factory<LegacyClient> {
  private final Provider3<LegacyClient.Builder> builderProvider;

  public LegacyClientFactory(Provider3<LegacyClient.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  public static LegacyClientFactory create(Provider3<LegacyClient.Builder> builderProvider) {
    return new LegacyClientFactory(builderProvider);
  }

  public static LegacyClient newInstance(LegacyClient.Builder builder) {
    return new LegacyClient(builder);
  }

  @Override
  public LegacyClient get() {
    return newInstance(builderProvider.get());
  }
}
