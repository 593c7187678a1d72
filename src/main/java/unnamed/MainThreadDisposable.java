/*
 * Gives subclasses a dispose that runs their cleanup once, on the main thread, and reports whether
 * disposal has begun.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadDisposable implements Disposable2 {
    private final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    protected abstract void onDispose();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first of several or concurrent dispose calls proceed, and
        // later ones return without running onDispose.
        if (this.disposed.compareAndSet(false, true)) {
            if (MainThreadCheck.isMainThread()) {
                this.onDispose();
            } else {
                MainThreadScheduler.getMainScheduler().scheduleDirect(new Runnable() {
                    @Override
                    public final void run() {
                        MainThreadDisposable.this.onDispose();
                    }
                });
            }
        }
    }
}
