/*
 * CameraX's main-thread check under the name that the files call it by: it hands on to
 * Threads.checkMainThread.
 */
package unnamed;

import androidx.camera.core.impl.utils.Threads;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void checkMainThread() {
        Threads.checkMainThread();
    }
}
