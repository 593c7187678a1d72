/*
 * Sends values and terminal signals to an ItemObserver one at a time. A shared AtomicInteger
 * guards emission and an AtomicThrowable gathers errors, so the observer gets at most one terminal
 * event.
 */
package unnamed;

import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;

public final class DrainUtils {

    public static void drainTerminated(ItemObserver<?> observer, AtomicInteger n, AtomicThrowable e) {
        // Only the caller that finds the counter at zero emits. If emitValue is running, it later
        // sees the raised count and delivers the terminal itself.
        if (n.getAndIncrement() == 0) {
            Throwable ex = e.terminate();
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    public static void addErrorAndDrain(ItemObserver<?> observer, Throwable error, AtomicInteger n, AtomicThrowable e) {
        if (e.addThrowable(error)) {
            if (n.getAndIncrement() == 0) {
                observer.onError(e.terminate());
            }
        } else {
            // Once the holder is terminated it rejects new errors, so they go to
            // RxPlugins.reportError.
            RxPlugins.reportError(error);
        }
    }

    public static <T> void emitValue(ItemObserver<? super T> observer, T value, AtomicInteger n, AtomicThrowable e) {
        if (n.get() == 0 && n.compareAndSet(0, 1)) {
            observer.onNext(value);
            // A terminal call that came in during onNext left the count above zero, so this thread
            // delivers that pending terminal.
            if (n.decrementAndGet() != 0) {
                Throwable ex = e.terminate();
                if (ex != null) {
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
            }
        }
    }
}
