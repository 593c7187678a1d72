/*
 * Converts each Snapshot into a PointerEvent by pairing every pointer's current state with its
 * previous state. That previous state comes from entries, keyed by pointer id. Entries holds only
 * pointers that were pressed at the end of the last prepare call, because released pointers are
 * removed. clear drops all remembered state, so the next prepare treats every pointer as new.
 */
package unnamed

/**
 * Turns [Snapshot]s into [PointerEvent]s, remembering per id the last entry that was pressed.
 */
private class RecordTracker {
    private val entries = EntryMap<TrackedEntry>()

    fun clear() {
        entries.clear()
    }

    fun prepare(
        snapshot: Snapshot,
        transform: VectorTransform
    ): PointerEvent {
        val changes = EntryMap<PointerInputChange>(snapshot.pointers.size)
        val pointers = snapshot.pointers
        for (index in 0 until pointers.size) {
            val pointer = pointers[index]
            val previous = entries[pointer.id]
            val previousKey : Long
            val previousFlags : Vector
            val previousPressed : Boolean
            // With no stored entry, the pointer's own key and flags serve as its previous values
            // and previous pressed is false, so a newly seen pressed pointer reads as going from
            // up to down.
            if (previous == null){
                previousKey = pointer.key
                previousFlags = pointer.flags
                previousPressed = false
            } else {
                previousKey = previous.sequence
                previousPressed = previous.active
                // The stored offset came from screenPosition and is mapped through
                // transform.toLocal for this event.
                previousFlags = transform.toLocal(previous.offset)
            }
            changes[pointer.id] = PointerInputChange(pointer.id, pointer.key, pointer.flags, pointer.pressed, pointer.pressure, previousKey, previousFlags, previousPressed, false, pointer.value, pointer.history, pointer.scrollDelta, pointer.offset)
            // Only pointers that are still pressed are remembered; otherwise the entry is dropped,
            // so the pointer's next appearance is treated as new.
            if (pointer.pressed){

                entries[pointer.id] = TrackedEntry(pointer.key, pointer.screenPosition, pointer.pressed, pointer.value)
            } else {
                entries.remove(pointer.id)
            }
        }
        return PointerEvent(changes, snapshot)
    }

    /**
     * Last pressed state stored for a pointer id.
     */
    private class TrackedEntry(
        val sequence: Long,
        val offset: Vector,
        val active: Boolean,
        private val flags: Pins
    )
}
