/*
 * The null checks that the generated factories and components run on what a module provides
 * (Dagger's Preconditions), under the names that they call.
 */
package unnamed;

public final class Preconditions3 {
  private Preconditions3() {
  }

  public static <T> T checkNotNull(T reference) {
    return dagger.internal.Preconditions.checkNotNull(reference);
  }

  public static <T> T checkNotNullFromProvides(T reference) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(reference);
  }

  public static <T> T checkProvided(T reference) {
    return checkNotNullFromProvides(reference);
  }

  public static <T> T e(T reference) {
    return checkNotNullFromProvides(reference);
  }

  public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
    dagger.internal.Preconditions.checkBuilderRequirement(requirement, clazz);
  }
}
