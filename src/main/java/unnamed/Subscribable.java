/*
 * Source that delivers values of type T to a subscribed observer.
 */
package unnamed;

public interface Subscribable<T> {
    void subscribe(ValueObserver<? super T> observer);
}
