/*
 * Declares a generic pool contract whose implementations hand out instances and take them back.
 */
package unnamed

/**
 * A pool of reusable instances.
 */
public interface ObjectPool<T : Any> {

    public fun release(instance: T): Boolean

    /**
     * May return null.
     */
    public fun acquire(): T?
}
