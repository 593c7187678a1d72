/*
 * Helpers for a concurrent linked list whose next pointer holds either a node, null, or the CLOSED
 * symbol marking the list closed. findLast runs until it reaches a node already closed or closes
 * the tail itself. findSegment walks forward and appends segments with consecutive ids until it
 * reaches a live segment with the requested id.
 */
package unnamed

/** A special closed marker used to mark a list as closed. */
internal val CLOSED: Symbol = Symbol("CLOSED")

/** Walks to the last linked list node (including removed) and marks it as closed. */
internal fun <N : ConcurrentLinkedListNode<N>> N.findLast(): N {
    var cur = this
    while (true) {
        val next = cur.getNext()
        if (next === CLOSED) return cur
        val last = next as N?
        if (last === null) {
            // If markAsClosed fails, the loop re-reads the same node's next instead of advancing.
            if (cur.markAsClosed()) return cur
        } else {
            cur = last
        }
    }
}

/**
 * Finds segment with the specified [id] starting from the specified segment,
 * creating missing segments with [createNewSegment].
 * It returns a result marked with [CLOSED] when the list is closed.
 */
internal inline fun <S : Segment<S>> S.findSegment(
    id: Long,
    crossinline createNewSegment: (id: Long, prev: S) -> S,
): SegmentOrClosed<S> {
    // Go through `next` references and add new segments if needed.
    var cur: S = this
    // The loop stops at the first live segment whose id is at least id; asking for id 5 from a
    // tail with id 3 creates segments 4 and then 5.
    while (cur.id < id || cur.isRemoved) {
        val next = cur.getNext()
        if (next === CLOSED) return SegmentOrClosed(CLOSED)
        val last =
            if (next !== null) {
                next as S
            } else {
                val s = createNewSegment(cur.id + 1, cur)
                // A failed trySetNext leaves cur unchanged, so the next pass re-reads its next
                // pointer.
                if (!cur.trySetNext(s)) {
                    // The next segment could not be set, retry.
                    continue
                }
                // The new segment has successfully been added.
                // If the previous segment is logically removed,
                // we should remove it physically.
                if (cur.isRemoved) cur.remove()
                s
            }
        cur = last
    }
    return SegmentOrClosed(cur)
}
