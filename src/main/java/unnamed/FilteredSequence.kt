/*
 * Wraps a sequence so that iteration stops at the first element that fails the predicate. Each
 * call to iterator() starts a fresh pass over the source. Each pass pulls from the source lazily
 * and holds at most one element ahead.
 */
package unnamed

import java.util.NoSuchElementException

class FilteredSequence<T>(private val sequence: Sequence<T>, private val predicate: (T) -> Boolean) : Sequence<T> {
   // Yields elements only until the first one that fails the predicate.
   private inner class FilteringIterator : Iterator<T> {

      private var iterator: Iterator<T>
      /**
       * nextState is -1 when unknown, 1 when nextElement holds a passing element, and 0 once the
       * pass has ended.
       */
      private var nextElement: T?
      private var nextState = -1

      private fun calcNext() {
         if (iterator.hasNext()) {
            var element = iterator.next()
            if (predicate.invoke(element)) {
               nextState = 1
               nextElement = element
               return
            }
         }

         // The pass ends here when the source is exhausted or an element fails. State 0 is never
         // reset, so iteration ends for good.
         nextState = 0;
      }

      override fun hasNext(): Boolean {
         if (nextState == -1) {
            calcNext()
         }

         return nextState == 1
      }

      override fun next(): T {
         if (nextState == -1) {
            calcNext()
         }

         if (nextState == 0) {
            throw NoSuchElementException()
         } else {
            val element = nextElement
            nextElement = null
            nextState = -1
            return element as T
         }
      }

      init {
         iterator = sequence.iterator()
         nextElement = null
      }
   }

   override fun iterator(): Iterator<T> {
      return FilteringIterator()
   }


}
