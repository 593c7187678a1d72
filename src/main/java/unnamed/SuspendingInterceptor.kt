package unnamed

import androidx.lifecycle.ViewModel

/**
 * Abstraction for an interceptor that performs asynchronous block.
 */
interface SuspendingInterceptor {
    /**
     * Perform interception logic for [viewModel] and [viewBinder].
     */
    suspend fun intercept(viewModel: ViewModel, viewBinder: ViewBinder): Any?
}
