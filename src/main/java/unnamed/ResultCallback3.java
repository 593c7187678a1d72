/*
 * Receives a typed result through onSuccess and a separate completion signal through onComplete.
 */
package unnamed;

public interface ResultCallback3<T> {
    void onComplete();

    void onSuccess(T data);
}
