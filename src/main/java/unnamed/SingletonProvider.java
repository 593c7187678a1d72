/*
 * Wraps a supplier so that its get runs at most once, using double-checked locking on volatile
 * fields.
 */
package unnamed;

public class SingletonProvider<T> implements ValueSupplier2<T> {
    /**
     * The unset state is marked by a private sentinel rather than null, so a null result is cached
     * as well.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object instance = UNINITIALIZED;
    private volatile ValueSupplier2<T> delegate;

    public SingletonProvider(ValueSupplier2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        Object obj = this.instance;
        if (obj == UNINITIALIZED) {
            synchronized (this) {
                obj = this.instance;
                if (obj == UNINITIALIZED) {
                    obj = this.delegate.get();
                    this.instance = obj;
                    // Drops this object's reference to the delegate once the value is stored.
                    this.delegate = null;
                }
            }
        }
        return (T) obj;
    }
}
