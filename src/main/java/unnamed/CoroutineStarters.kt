/*
 * Runs a suspending function with a receiver directly on the caller's thread, without dispatching
 * it, and then delivers its outcome. startUndispatched reports every outcome, whether a value or a
 * failure, through the completion continuation. runAndAwait and runWithTimeoutCheck instead pass
 * the outcome to a ScopeCoroutine through makeCompletingOnce, then return either
 * COROUTINE_SUSPENDED or the final value to their caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.u

public object CoroutineStarters {

  @Suppress("UNCHECKED_CAST")
  public fun <R, T> startUndispatched(
    function: (R, Continuation<T>) -> Any?,
    receiver: R,
    completion: Continuation<T>
  ) {
    val cont = completion.asContinuation()
    val coroutineResult = try {
      val context = cont.context
      // The context's thread state is installed before the call and restored in finally, so it is
      // undone even when the function throws.
      val oldValue = updateThreadContext(context, null)
      try {
        cont.probeCreated()
        if (function !is BaseContinuationImpl) {
          kotlin.coroutines.intrinsics.a.e(function, receiver, cont)
        } else {
          function.invoke(receiver, cont)
        }
      } finally {
        restoreThreadContext(context, oldValue)
      }
    } catch (e: Throwable) {
      // A DispatchException is unwrapped, so the completion sees the underlying cause rather than
      // the wrapper.
      val result: Result<T> = if (e is DispatchException) {
        Result.failure(e.cause)
      } else {
        Result.failure(e)
      }
      cont.resumeWith(result)
      return
    }
    // A suspended function resumes cont itself later, so resuming here as well would complete it
    // twice.
    if (coroutineResult !== COROUTINE_SUSPENDED) {
      cont.resumeWith(Result.success(coroutineResult as T))
    }
  }

  public fun <T, R> runAndAwait(coroutine: ScopeCoroutine<T>, receiver: R, function: (R, Continuation<T>) -> Any?): Any? {
    val result = try {
      if (function !is BaseContinuationImpl) {
        kotlin.coroutines.intrinsics.a.e(function, receiver, coroutine)
      } else {
        function.invoke(receiver, coroutine)
      }
    } catch (t: Throwable) {
      // The exception is wrapped instead of thrown, so it passes through makeCompletingOnce like a
      // result and is rethrown only after afterUndispatchedCompletion.
      HandledThrowable(t)
    }

    if (result === COROUTINE_SUSPENDED) {
      return COROUTINE_SUSPENDED
    }

    val isCompleted = coroutine.makeCompletingOnce(result)

    // When makeCompletingOnce returns u.b, the caller is told the call suspended rather than
    // receiving a value.
    if (isCompleted === u.b) {
      return COROUTINE_SUSPENDED
    }

    coroutine.afterUndispatchedCompletion()
    if (isCompleted is HandledThrowable) {
      throw isCompleted.cause
    } else {
      return u.h(isCompleted)
    }
  }

  public fun <T, R> runWithTimeoutCheck(coroutine: ScopeCoroutine<T>, receiver: R, function: (R, Continuation<T>) -> Any?): Any? {
    val result = try {
      if (function !is BaseContinuationImpl) {
        kotlin.coroutines.intrinsics.a.e(function, receiver, coroutine)
      } else {
        function.invoke(receiver, coroutine)
      }
    } catch (t: Throwable) {
      HandledThrowable(t)
    }

    if (result === COROUTINE_SUSPENDED) {
      return COROUTINE_SUSPENDED
    }

    val isCompleted = coroutine.makeCompletingOnce(result)

    if (isCompleted === u.b) {
      return COROUTINE_SUSPENDED
    }

    coroutine.afterUndispatchedCompletion()
    if (isCompleted is HandledThrowable) {
      val cause = isCompleted.cause
      // Only this coroutine's own timeout is swallowed; the block's result is returned instead
      if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) {
        throw isCompleted.cause;
      }
      // Even for its own timeout, a block that threw still rethrows its exception; only a normal
      // block result is returned.
      if (result is HandledThrowable) {
        throw result.cause
      }
      return result
    } else {
      return u.h(isCompleted)
    }
  }
}
