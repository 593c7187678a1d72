/*
 * A provider (Provider3) under the name that the assisted view-model factories return from
 * create(): one that always hands out the same instance (see bp1.a).
 */
package unnamed;

public interface KU2<T> extends Provider3<T> {
}
