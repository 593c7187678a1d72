package unnamed

/**
 * Callback interface that receives either a result or an error.
 * @param <R> The type of the result that this callback returns.
 * @param <E> The type of the error that this callback returns.
 */
interface ResultCallback6<R, E : Any> {

    /**
     * Called when the result is successful.
     *
     * @param result The result.
     */
    fun onResult(result: R)

    /**
     * Called when the result is unsuccessful.
     *
     * @param error The error.
     */
    fun onError(error: E)
}
