/*
 * Supplies a UUID on each get by calling generateUuid on the stored AppModule3, with the result
 * passed through Preconditions3.checkNotNull.
 */
package unnamed;

import java.util.UUID;

public final class UuidFactory implements Factory<UUID> {
  private final AppModule3 provider;

  public UuidFactory(AppModule3 provider) {
    this.provider = provider;
  }

  public static UuidFactory create(AppModule3 provider) {
    return new UuidFactory(provider);
  }

  public static UUID provideUuid(AppModule3 provider) {
    return Preconditions3.checkNotNull(provider.generateUuid());
  }

  @Override
  public UUID get() {
    return provideUuid(provider);
  }
}
