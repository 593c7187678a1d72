/*
 * Exposes Arrays.equals for byte, short, int and long arrays as static methods for Java callers.
 * Two nulls are equal and a single null is not; otherwise the lengths and every element must
 * match.
 */
package unnamed

import java.util.Arrays

// Null-safe content equality for primitive arrays.
class ArrayEquals : EmptyHolder2() {
   companion object {
      @JvmStatic
      fun byteArraysEqual(firstOne: ByteArray?, firstTwo: ByteArray?): Boolean {
         return Arrays.equals(firstOne, firstTwo)
      }

      @JvmStatic
      fun shortArraysEqual(firstOne: ShortArray?, firstTwo: ShortArray?): Boolean {
         return Arrays.equals(firstOne, firstTwo)
      }

      @JvmStatic
      fun intArraysEqual(firstOne: IntArray?, firstTwo: IntArray?): Boolean {
         return Arrays.equals(firstOne, firstTwo)
      }

      @JvmStatic
      fun longArraysEqual(firstOne: LongArray?, firstTwo: LongArray?): Boolean {
         return Arrays.equals(firstOne, firstTwo)
      }
   }
}
