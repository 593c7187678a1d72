/*
 * Single-method supplier whose get returns an untyped Object.
 */
package unnamed;

public interface ValueSupplier3 {
    public Object get();
}
