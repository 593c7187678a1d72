/*
 * Wraps API calls so that callers get a Result instead of an exception. Implementers supply only
 * an ExceptionMapper. Every catching helper passes each caught Throwable through that mapper, so
 * failures carry mapped exceptions. The retry variants run the block inside a flow so that
 * retryWithPolicy can re-run it before the error is mapped.
 */
package jp.garrator.android.pairs.core.main.legacy.android.misc

import jp.garrator.android.pairs.core.main.data.retryWithPolicy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ApiRequest
import unnamed.DefaultRetryPolicy
import unnamed.ExceptionMapper

interface ClientType {
    fun getErrorMapper(): ExceptionMapper

    /**
     * 失敗したレスポンスの場合は HttpException を投げる
     */
    fun checkResponse(response: Response<Unit>) {
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
    }

    /**
     * 成功したレスポンスならボディを返し、失敗した場合は HttpException を投げる
     */
    fun <T> unwrapResponse(response: Response<T>): T {
        if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            return response.body() as T
        } else {
            throw HttpException(response)
        }
    }

    /**
     * Any Throwable from block, including an HttpException from unwrapResponse or checkResponse,
     * becomes a failure with the mapped exception.
     */
    suspend fun <T> runApiCatching(block: suspend () -> T): Result<T> {
        return try {
            Result.success(block())
        } catch (t: Throwable) {
            Result.failure(getErrorMapper().mapException(t))
        }
    }

    /**
     * The Call is executed synchronously on the caller's thread. No isSuccessful check is made
     * here, so only thrown exceptions become failures.
     */
    fun <T> executeCatching(block: () -> Call<T>): Result<T> {
        return try {
            @Suppress("UNCHECKED_CAST")
            Result.success(block().execute().body() as T)
        } catch (t: Throwable) {
            Result.failure(getErrorMapper().mapException(t))
        }
    }

    suspend fun <T> runApiCatchingWithRetry(request: ApiRequest = DefaultRetryPolicy(), block: suspend () -> T): Result<T> {
        // The flow emits exactly one value, either success or the mapped failure, so first()
        // returns that value.
        return runApiCatchingWithRetryStream(request, block).first()
    }

    suspend fun <T> runApiCatchingWithRetryStream(request: ApiRequest, block: suspend () -> T): Flow<Result<T>> {
        // catch sits after retryWithPolicy, so it only sees errors the retry stage lets through.
        // It then turns them into an emitted failure rather than a thrown exception.
        return flow { emit(Result.success(block())) }
            .retryWithPolicy(request)
            .catch { t ->
                emit(Result.failure(getErrorMapper().mapException(t)))
            }
    }

    /*
     * The clients reach runApiCatching and runApiCatchingWithRetry under these names too.
     */
    suspend fun <T> withErrorHandling(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> runWithResult(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> runSafely(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> runWithErrorHandling(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> executeSafely(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> runSuspend(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> executeRequest(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> handleRequest(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> execute(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> executeRaw(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> runWrapped(block: suspend () -> T): Result<T> = runApiCatching(block)

    suspend fun <T> runWithPolicy(request: ApiRequest, block: suspend () -> T): Result<T> =
        runApiCatchingWithRetry(request, block)

    suspend fun <T> executeWithRetry(request: ApiRequest, block: suspend () -> T): Result<T> =
        runApiCatchingWithRetry(request, block)
}
