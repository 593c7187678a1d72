/*
 * A provider (Provider3) under the name that some assisted factories return from create().
 */
package unnamed;

public interface Provider2<T> extends Provider3<T> {
}
