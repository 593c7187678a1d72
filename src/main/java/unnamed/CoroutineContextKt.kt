/*
 * Combines coroutine contexts while treating ContextualState elements specially. An element whose
 * key appears in both contexts is merged with plusElement. Unmatched elements may instead be
 * forked, so the new context gets its own copy. mergeContexts folds over the current context and
 * removes matched keys from a shared Ref that holds the incoming context, then forks whatever is
 * left and appends it. newCoroutineContext forks unmatched outer elements, while
 * mergeCopyingContext keeps them as they are. The last two functions walk the caller frames to the
 * nearest ThreadLocalContinuation and store a thread-local value on it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

/**
 * When mergeYieldContext is true, ContextualState elements of currentContext with no counterpart
 * in context are forked; when it is false they are kept as they are.
 */
private fun mergeContexts(currentContext: CoroutineContext, context: CoroutineContext, mergeYieldContext: Boolean): CoroutineContext {
    val hasContent = currentContext.hasThreadContextElement()
    val installedThreadContext = context.hasThreadContextElement()
    // Fast path: neither context holds a ContextualState element
    if (!hasContent && !installedThreadContext) {
        return currentContext + context
    }
    // The Ref lets the fold lambda remove matched keys from the incoming context, so those keys
    // are not added a second time at the end.
    var innerThreadLocals = Ref.ObjectRef<CoroutineContext>()
    innerThreadLocals.element = context

    val addedContext: CoroutineContext = EmptyCoroutineContext
    // Example: if current holds state A under key K and context holds A' under K, the accumulator
    // gets A.plusElement(A') and K is removed from the Ref, so A' is not appended again below.
    val leftoverContext: CoroutineContext = currentContext.fold(addedContext) { acc, element ->
        foldThreadLocalContext(innerThreadLocals, mergeYieldContext, acc, element)
    }
    if (installedThreadContext) {
        // ContextualState elements of the new context that were not merged are forked
        innerThreadLocals.element = innerThreadLocals.element.fold(addedContext) { acc, element ->
            copyContextElement(acc, element)
        }
    }
    // The + operator replaces elements by key, so on any key clash the incoming context's element
    // wins over the leftover one.
    return leftoverContext + innerThreadLocals.element
}

private fun copyContextElement(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext =
    if (element is ContextualState<*>) acc + element.fork() else acc + element

private fun foldThreadLocalContext(
    innerThreadLocals: Ref.ObjectRef<CoroutineContext>,
    mergeYieldContext: Boolean,
    acc: CoroutineContext,
    element: CoroutineContext.Element
): CoroutineContext {
    if (element !is ContextualState<*>) {
        return acc + element
    }

    val inner = innerThreadLocals.element!![element.key]
    if (inner == null) {
        // Forked or unchanged, depending on `mergeYieldContext`
        val value = if (mergeYieldContext) element.fork() else element
        return acc + value
    } else {
        // The inner context has an element with the same key; it is merged into this one.
        innerThreadLocals.element = innerThreadLocals.element!!.minusKey(element.key)
        val merged = element.plusElement(inner)
        return acc + merged
    }
}

internal fun getCoroutineName(context: CoroutineContext): String? {
    return null
}

public fun U90.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = mergeContexts(coroutineContext, context, true)
    // Es0.a() is added only when the merged context has no ContinuationInterceptor and is not that
    // same object already.
    return if (combined !== Es0.a() && combined[ContinuationInterceptor] == null)
        combined + Es0.a() else combined
}
/**
 * Merges [newContext] into [currentContext]; [ContextualState] elements present in both are merged.
 * Existing elements from [newContext] have priority over the ones that were already presented.
 */
internal fun mergeCopyingContext(currentContext: CoroutineContext, newContext: CoroutineContext): CoroutineContext {
    if (!newContext.hasThreadContextElement()) {
        // Fast path: newContext holds no ContextualState element
        return currentContext + newContext
    }
    return mergeContexts(currentContext, newContext, false)
}

/**
 * The fold visits every element even after a match is found. The result is true if any element is
 * a ContextualState, and false for an empty context.
 */
private fun CoroutineContext.hasThreadContextElement(): Boolean =
    this.fold<Boolean>(false) { containsElement, coroutinesContextElement ->
        isThreadContextElement(containsElement, coroutinesContextElement)
    }

private fun isThreadContextElement(containsElement: Boolean, coroutinesContextElement: CoroutineContext.Element): Boolean {
    return containsElement || coroutinesContextElement is ContextualState<*>
}

/**
 * Walks up the caller frames to the nearest [ThreadLocalContinuation], giving up at a
 * [kotlinx.coroutines.j] frame or at the end of the chain.
 */
internal fun CallerFrame.findUndispatchedCaller(): ThreadLocalContinuation<*>? {
    // The j check runs before each step up, so the receiver itself is never returned, even when it
    // is a ThreadLocalContinuation.
    var sequence: CallerFrame? = this
    while (true) {
        if (sequence is kotlinx.coroutines.j) return null
        sequence = sequence!!.callerFrame
        if (sequence == null) return null
        if (sequence is ThreadLocalContinuation<*>) return sequence
    }
}

/**
 * Returns null without walking the chain when the receiver is not a CallerFrame or ctx has no
 * ThreadLocalElement. Otherwise it stores value on the nearest ThreadLocalContinuation and returns
 * it, or returns null if none is found.
 */
internal fun Continuation4<*>.updateUndispatchedThreadContext(ctx: CoroutineContext, value: Any?): ThreadLocalContinuation<*>? {
    if (this !is CallerFrame) return null
    if (ctx[ThreadLocalElement.Key] == null) return null

    val undispady = findUndispatchedCaller()
    undispady?.setThreadLocal(ctx, value)
    return undispady
}
