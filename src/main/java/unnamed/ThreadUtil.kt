/*
 * Helpers that call a composable lambda by hand with a given composer, and that read an object's
 * identity hash and the current thread's name and id.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

public fun invokeComposable(composer: Composer, composable: @Composable () -> Unit) {
  // A composable lambda is compiled to a function taking the composer and the changed flags
  @Suppress("UNCHECKED_CAST")
  val function = composable as Function2<Composer, Int, Unit>
  function(composer, 1)
}

public fun identityHash(o: Any?): Int {
  // Ignores any overridden hashCode and returns 0 for null.
  return System.identityHashCode(o)
}

public fun currentThreadName(): String {
  return Thread.currentThread().getName()
}

public fun currentThreadId(): Long {
  return Thread.currentThread().getId()
}
