/*
 * Dagger's InstanceFactory under the name that the assisted view-model factories call:
 * create(instance) wraps one non-null instance in a provider that always hands it out.
 */
package unnamed;

public final class InstanceFactory {
  private InstanceFactory() {
  }

  public static <T> Provider2<T> create(T instance) {
    final T checked = Preconditions3.checkNotNull(instance);
    return () -> checked;
  }
}
