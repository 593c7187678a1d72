/*
 * Callback handed an Me2 emitter for T; it may throw any exception.
 */
package unnamed;

public interface ThrowingSubscriber<T> {
    void subscribe(Me2<T> emitter) throws Exception;
}
