/*
 * Binary searches over the sorted prefix of primitive arrays, returning either the index or an
 * inverted insertion point. Also holds helpers that round sizes up to byte counts of a power of
 * two minus 12.
 */
package unnamed

object ArrayUtils {
    @JvmStatic
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // Infix ushr binds looser than +, so this computes (lo + hi) ushr 1. The unsigned
            // shift keeps mid non-negative even if the sum overflows.
            val mid = lo + hi ushr 1
            val midVal = array[mid]
            
            when {
                midVal < value -> lo = mid + 1
                midVal > value -> hi = mid - 1
                else -> return mid
            }
        }
        
        // When nothing matches, lo is the insertion point and inv gives -(lo + 1). For example, lo
        // 2 returns -3, and an empty range returns -1.
        return lo.inv()
    }

    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = lo + hi ushr 1
            val midVal = array[mid]
            
            when {
                midVal < value -> lo = mid + 1
                midVal > value -> hi = mid - 1
                else -> return mid
            }
        }
        
        return lo.inv()
    }

    @JvmStatic
    fun objectEquals(a: Any?, b: Any?): Boolean {
        return a == b
    }

    @JvmStatic
    fun idealByteArraySize(need: Int): Int {
        var i = 4
        
        while (i < 32) {
            // Candidates run 4, 20, 52, 116 and so on; need 10 returns 20.
            val targetByteSize = (1 shl i) - 12
            if (need <= targetByteSize) {
                return targetByteSize
            }
            ++i
        }
        
        return need
    }

    @JvmStatic
    fun idealIntArraySize(need: Int): Int {
        // Rounds in bytes and converts back: need 3 ints gives 12 bytes, which rounds to 20 bytes,
        // giving 5 ints.
        return idealByteArraySize(need * 4) / 4
    }

    @JvmStatic
    fun idealLongArraySize(need: Int): Int {
        return idealByteArraySize(need * 8) / 8
    }

    @JvmField
    val EMPTY_INTS = IntArray(0)
    @JvmField
    val EMPTY_LONGS = LongArray(0)
    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)
}
