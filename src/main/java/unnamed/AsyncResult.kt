/*
 * Starts a Callable on the Facebook SDK executor as soon as the object is constructed. It stores
 * the return value and releases a one-shot latch when the call finishes.
 */
package unnamed

import com.facebook.FacebookSdk
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

class AsyncResult<T : Any> {

    private var result: T? = null
    private var latch: CountDownLatch? = CountDownLatch(1)

    constructor(callable: Callable<T>) {
        FacebookSdk.getExecutor().execute(
            FutureTask<Void?> {
                try {
                    result = callable.call()
                } finally {
                    // Counting down in finally releases the latch even if the callable throws, and
                    // in that case result stays null.
                    latch?.countDown()
                }
                null
            },
        )
    }
}
