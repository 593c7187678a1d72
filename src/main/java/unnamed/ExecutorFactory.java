/*
 * Each call wraps a new single-thread executor in SerialExecutor, so no two callers share a
 * worker.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

abstract class ExecutorFactory {

    static Executor createSingleThreadExecutor() {
        return new SerialExecutor(Executors.newSingleThreadExecutor());
    }
}
