/*
 * Converts between Result and an untyped value. A failure's exception is boxed in
 * HandledThrowable, and a success is unwrapped to its value. recoverResult reverses this and
 * treats any other value as the success value through an unchecked cast. The continuation
 * parameters are ignored.
 */
package unnamed

import kotlin.coroutines.Continuation

fun <T> recoverResult(o: Any?, @Suppress("UNUSED_PARAMETER") continuation: Continuation<T>): Result<T>
{
	return when(o) {
		is HandledThrowable -> Result.failure(o.cause)
		else -> Result.success(o as T)
	}
}

fun <T> wrapFailure(o: Result<T>): Any?
{
	return o.exceptionOrNull()?.let { HandledThrowable(it) } ?: o.getOrNull()
}

fun <T> wrapFailureFrom(o: Result<T>, @Suppress("UNUSED_PARAMETER") continuation: TextContinuation<*>): Any?
{
	return o.exceptionOrNull()?.let { HandledThrowable(it) } ?: o.getOrNull()
}
