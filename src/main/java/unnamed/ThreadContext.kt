/*
 * Switches thread-local state for the ThreadContextElements in a coroutine context and later
 * switches it back. updateThreadContext installs each element's value and returns a token, which
 * must be passed unchanged to restoreThreadContext with the same context. The token is
 * noThreadElements when there are none, the single element's old value when there is one, and
 * otherwise a ThreadState holding every element's old value.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Marker state returned when the context holds no thread context elements.
val noThreadElements: Label3 = Label3("NO_THREAD_ELEMENTS")

private val countElementsReducer: (Any?, CoroutineContext.Element) -> Any? =
    { acc: Any?, element: CoroutineContext.Element -> countThreadElements(acc, element) }

private val findThreadElementReducer: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? =
    { found: ThreadContextElement<*>?, current: CoroutineContext.Element -> findThreadElement(found, current) }

private val updateStateReducer: (ThreadState, CoroutineContext.Element) -> ThreadState =
    { state: ThreadState, current: CoroutineContext.Element -> updateThreadState(state, current) }

// A single thread context element yields the element itself; more than one yields their count.
private fun countThreadElements(
    acc: Any?,
    element: CoroutineContext.Element,
): Any? = if (element is ThreadContextElement<*>) {
    (acc as? Int ?: 1).let {
        // Trace: the fold starts at 0, so the first element sees 0 and becomes the accumulator;
        // the second sees a non-Int, reads it as 1 and gives 2; a third gives 3.
        if (it != 0) it + 1 else element
    }
} else {
    acc
}

/**
 * Starting from 0 with non-null elements, the fold never yields null; a context without thread
 * elements gives 0.
 */
fun countElements(context: CoroutineContext): Any = context.fold(0, countElementsReducer)!!

private fun findThreadElement(
    found: ThreadContextElement<*>?,
    current: CoroutineContext.Element,
): ThreadContextElement<*>? {
    // Keeps the first thread element found; restore looks it up only when exactly one exists.
    if (found != null) return found

    return current as? ThreadContextElement<*>
}

private fun updateThreadState(
    state: ThreadState,
    current: CoroutineContext.Element,
): ThreadState {
    if (current is ThreadContextElement<*>) {
        state.append(current, current.updateThreadContext(state.context))
    }
    return state
}

fun restoreThreadContext(
    context: CoroutineContext,
    oldState: Any?,
) {
    if (oldState === noThreadElements) return

    if (oldState is ThreadState) {
        oldState.restore(context)
    } else {
        val element = context.fold(null, findThreadElementReducer) as ThreadContextElement<Any?>
        with(element) {
            restoreThreadContext(context, oldState)
        }
    }
}

fun updateThreadContext(
    context: CoroutineContext,
    oldState: Any?,
): Any? =
    (oldState ?: countElements(context)).let {
        when (it) {
            0 -> noThreadElements
            is Int -> context.fold(ThreadState(context, it), updateStateReducer)
            else -> with(it as ThreadContextElement<Any?>) { updateThreadContext(context) }
        }
    }
