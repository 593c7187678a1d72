/*
 * Dagger's InstanceFactory under its scrambled name: a(instance) wraps one non-null instance in a
 * provider that always hands it out.
 */
package unnamed;

public final class bp1 {
  private bp1() {
  }

  public static <T> KU2<T> a(T instance) {
    final T checked = Preconditions3.checkNotNull(instance);
    return () -> checked;
  }
}
