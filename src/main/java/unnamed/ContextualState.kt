/*
 * Extends a thread context element with two operations: merging it with another coroutine context
 * element into a context, and forking a copy of itself.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface ContextualState<S> : ThreadContextElement<S> {
  /**
   * Combines this element with the given element into a context.
   */
  public fun merge(element: CoroutineContext.Element): CoroutineContext

  /**
   * Returns a copy of this element.
   */
  public fun fork(): ContextualState<S>
}
