/*
 * Keeps a reference count for each node of a segmented list, packed with a count of cleaned slots
 * into one atomic Int so both can be read in a single step. A segment counts as removed when the
 * packed value equals maxSlots exactly, which means no pointers are left and every slot is
 * cleaned, and the segment is not the tail. tryIncPointers uses a CAS loop and refuses to add a
 * pointer to a removed segment. tryDecPointers only reports that removal was reached, while
 * incPointers calls remove() itself.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.atomicfu.atomic
import kotlinx.atomicfu.loop

private const val POINTERS_SHIFT = 16
/**
 * Adding this value changes only the pointer count. For example, 2 pointers and 3 cleaned slots
 * pack to 2*65536+3 = 131075. The cleaned count must stay below 65536 so it never carries into the
 * pointer bits.
 */
private const val POINTERS_INCREMENT = 1 shl POINTERS_SHIFT

/**
 * Node of a segmented list. One counter keeps the number of pointers to this segment in its upper
 * bits and the number of cleaned slots in its lower [POINTERS_SHIFT] bits.
 */
internal abstract class Segment<S : Segment<S>>(@JvmField val id: Long, prev: S?, pointers: Int) : ListNode<S>(prev), SegmentMarker {
    /**
     * Pointer count (upper bits) and cleaned-slot count (lower bits). When no pointer is left,
     * every slot is cleaned and this segment is not the tail, it is considered removed.
     */
    private val cleanedAndPointers = atomic(pointers shl POINTERS_SHIFT)
    /**
     * The packed value equals maxSlots only when the pointer bits are zero and the cleaned bits
     * equal maxSlots.
     */
    override val isRemoved: Boolean get() = cleanedAndPointers.value == maxSlots && !isTail

    /**
     * Decrements the number of pointers to this segment, returning `true` if the segment
     * is logically removed as the result, or `false` otherwise.
     */
    fun tryDecPointers() = cleanedAndPointers.addAndGet(-POINTERS_INCREMENT) == maxSlots && !isTail

    /**
     * Counts one more cleaned slot and removes this segment once all slots are cleaned
     * and no pointer is left.
     */
    fun incPointers() {
        // Only the increment that lands exactly on maxSlots calls remove(), so a single caller
        // triggers removal.
        if (cleanedAndPointers.incrementAndGet() == maxSlots) remove()
    }

    /**
     * Adds a pointer to this segment unless it is already removed.
     */
    fun tryIncPointers(): Boolean = cleanedAndPointers.loop { cur ->
        if (cur == maxSlots && !isTail) return false
        // A failed CAS means another thread changed the count. The loop rereads the value and
        // checks for removal again before retrying.
        if (cleanedAndPointers.compareAndSet(cur, cur + POINTERS_INCREMENT)) return true
    }

    /**
     * Number of slots in this segment.
     */
    abstract val maxSlots: Int

    /**
     * Handles the cancellation of the slot at [index].
     */
    abstract fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext)
}
