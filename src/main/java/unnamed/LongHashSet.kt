/*
 * Stores distinct Long keys in an open-addressing table in which control bytes, packed eight per
 * Long in controlBytes, mark each position of slots as EMPTY (0x80), DELETED (0xFE) or full with a
 * 7-bit hash tag. Every operation scrambles the key's hash the same way, using the bits above the
 * low 7 to pick where probing starts and the low 7 bits as the tag. It then scans eight control
 * bytes at a time for matching tags before it compares actual keys. add goes through findSlot,
 * which claims a slot and updates size and growthLeft before the key is written, and remove only
 * marks a slot DELETED. When growthLeft runs out, rehashIfNeeded either grows the arrays through
 * resize or cleans them in place through rehash.
 */
package unnamed

/**
 * An open-addressing hash set specialized for uniqueness of [Long].
 */
class LongHashSet(initialCapacity: Int) : BaseLongSet() {
    /**
     * Counts how many EMPTY slots may still be claimed before growing or rehashing; claiming a
     * DELETED slot leaves it unchanged, and remove never gives any back.
     */
    private var growthLeft = 0

    init {
        if (initialCapacity < 0) {
            // A negative size is rejected before any storage is allocated.
            RuntimeChecks.throwIllegalArgument("Capacity must be a positive value.")
        }
        initCapacity(HashTables.capacityForSize(initialCapacity))
    }

    private fun rehashIfNeeded() {
        // Grows when the table is tiny or more than 25/32 of its slots hold live keys; otherwise
        // most of the load is DELETED slots, which an in-place rehash reclaims. Example: capacity
        // 15 with size 12 gives 384 > 375 and resizes, while size 11 gives 352 and rehashes. Both
        // products are taken as ULong so they cannot overflow.
        if ((_capacity <= 8) || size.toULong() * 32u > _capacity.toULong() * 25u) {
            resize(HashTables.nextCapacity(_capacity))
        } else {
            rehash()
        }
    }

    /**
     * Rehash based on the Swiss Tables concept.
     */
    private fun rehash() {
        val ctrl = controlBytes
        val last = _capacity
        val array = slots

        HashTables.prepareForRehash(ctrl, last)

        var i = 0
        var emptyBucket = -1 // Indicate any empty buckets position

        // Walks every slot once, placing each entry marked for moving at the first free slot on
        // its own probe path, and remembers the latest EMPTY position in emptyBucket for use as
        // swap space.
        while (i != last) {
            val cIndex = i shr 3
            val shift = (i and 7) shl 3
            val tagByte = (ctrl[cIndex] shr shift) and 0xFFL
            if (tagByte == 128L) { // 1000_0000: EMPTY
                emptyBucket = i
                i++
                continue
            }
            if (tagByte == 0b1111_1110L) { // 1111_1110: DELETED -> move elements
                // Repeats the scramble used by findSlot, so the entry ends up on the same probe
                // path that lookups will follow.
                val scrambled = array[i].hashCode() * -862048943
                val hc = scrambled xor (scrambled shl 16)
                val probeHash = hc ushr 7
                val free = findEmptySlot(probeHash)
                // Two positions share a probe group when their distances from probeStart, wrapped
                // by last, fall in the same block of eight. With last = 15, probeStart = 14, i = 1
                // and free = 4 the distances are 3 and 6, both in group 0, so the entry keeps its
                // slot and only its tag is rewritten.
                val probeStart = probeHash and last

                // Only move the element when the free slot lies in another probe group
                if (((free - probeStart) and last) / 8 != ((i - probeStart) and last) / 8) {
                    val freeIndex = free shr 3
                    val freeWord = ctrl[freeIndex]
                    val freeShift = (free and 7) shl 3
                    // If the target is EMPTY, the entry simply moves there and leaves EMPTY
                    // behind; otherwise the target holds another entry that is still waiting to be
                    // placed, so the two are swapped through emptyBucket.
                    if (((freeWord shr freeShift) and 0xFFL) == 128L) {
                        // set tag to free index
                        ctrl[freeIndex] =
                            ((hc and 0x7F).toLong() shl freeShift) or (freeWord and (0xFFL shl freeShift).inv())

                        // Set EMPTY tag to original index
                        ctrl[cIndex] = (ctrl[cIndex] and (0xFFL shl shift).inv()) or (128L shl shift)

                        // move element to the free index
                        array[free] = array[i]
                        array[i] = 0L
                        emptyBucket = i // Update empty bucket index
                    } else {
                        // set tag to free index
                        ctrl[freeIndex] =
                            ((hc and 0x7F).toLong() shl freeShift) or (freeWord and (0xFFL shl freeShift).inv())

                        // A scratch slot is searched for only when no EMPTY slot has been passed
                        // yet in this loop.
                        if (emptyBucket == -1) {
                            emptyBucket = HashTables.findEmptyInRange(ctrl, i + 1, last)
                        }

                        // swap elements to corresponding slots
                        array[emptyBucket] = array[free] // empty_bucket index
                        array[free] = array[i]
                        array[i] = array[emptyBucket]

                        // Don't forward the loop to handle this case with
                        // the same object
                        i--
                    }

                    // Copy mirror bytes
                    ctrl[ctrl.lastIndex] = (ctrl[0] and 0xFFFFFFFFFFFFFFL) or 0x8000000000000000uL.toLong()
                    // In the swap branch this cancels the earlier decrement, so index i is
                    // examined again now that it holds the displaced entry.
                    i++
                    continue
                }

                // set tag to current index
                ctrl[cIndex] = ((hc and 0x7F).toLong() shl shift) or ((0xFFL shl shift).inv() and ctrl[cIndex])

                // Copy mirror bytes
                ctrl[ctrl.lastIndex] = (ctrl[0] and 0xFFFFFFFFFFFFFFL) or 0x8000000000000000uL.toLong()
            }
            i++
        }

        // Update growthLeft after rehashed.
        resetGrowthLeft()
    }

    /**
     * Find match in SwissTable metadata.
     * Returns index of the key in [slots] in case it was found, else claims a free slot for it
     * and returns that slot's index.
     */
    private fun findSlot(key: Long): Int {
        val scrambled = key.hashCode() * -862048943
        val hc = scrambled xor (scrambled shl 16)
        val entry = hc ushr 7
        val tag = hc and 0x7F

        var last = _capacity
        var ctrlIndex = entry and last
        var probeStep = 0

        while (true) {
            val ctrl = controlBytes
            val wordIndex = ctrlIndex shr 3
            val shift = (ctrlIndex and 7) shl 3
            // Reads the eight control bytes starting at ctrlIndex from two neighbouring words.
            // When shift is 0, the JVM treats shl 64 as shl 0, so the mask built from -shift shr
            // 63 zeroes the upper word's part.
            val items = ((ctrl[wordIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (ctrl[wordIndex] ushr shift)

            val tagBits = tag.toLong()
            // XOR turns every byte equal to the tag into zero. The subtract-and-mask step then
            // sets the high bit of zero bytes, which may also flag a byte just above a real match,
            // so each candidate is confirmed by comparing keys.
            val matches = items xor (tagBits * 0x0101010101010101L)
            var bitmaskZero = matches.inv() and (matches - 0x0101010101010101L) and 0x8080808080808080uL.toLong()

            while (bitmaskZero != 0L) {
                // Index for key search into the slots array
                val index = ((bitmaskZero.countTrailingZeroBits() shr 3) + ctrlIndex) and last
                if (slots[index] == key) {
                    return index // FOUND
                }
                // Clears the lowest flagged byte so that the next candidate in the group is tried.
                bitmaskZero = bitmaskZero and (bitmaskZero - 1L)
            }

            // Check if any item slot is represented as empty
            if (((items.inv() shl 6) and items and 0x8080808080808080uL.toLong()) != 0L) {
                // An EMPTY byte in the group means the key is absent, so it is inserted at the
                // first EMPTY or DELETED slot along its probe path.
                var destCtrl = findEmptySlot(entry)
                // Growth is needed only when no budget is left and the chosen slot is EMPTY;
                // reusing a DELETED slot never needs more room.
                if (growthLeft == 0 &&
                    ((controlBytes[destCtrl shr 3] shr ((destCtrl and 7) shl 3)) and 0xFFL) != 0b1111_1110L
                ) {
                    rehashIfNeeded()

                    // Recalculate entry index from hashcode
                    destCtrl = findEmptySlot(entry)
                }

                size++

                val destCtrlBytes = controlBytes
                val destIndex = destCtrl shr 3
                val destWord = destCtrlBytes[destIndex]
                val destShift = (destCtrl and 7) shl 3
                // Only EMPTY slots use up growthLeft; taking over a DELETED slot reuses space that
                // has already been counted.
                growthLeft -= if (((destWord shr destShift) and 0xFFL) == 128L) {
                    1
                } else {
                    0
                }

                // control bytes
                last = _capacity
                val updated = ((0xFFL shl destShift).inv() and destWord) or (tagBits shl destShift)
                // The next store writes the same word at index (((destCtrl - 7) and last) + (last
                // and 7)) shr 3. With last = 15, destCtrl = 3 gives 12 + 7 = 19, which is word 2,
                // while destCtrl = 10 gives word 1, its own word.
                destCtrlBytes[destIndex] = updated

                // Copy mirror byte
                destCtrlBytes[(((destCtrl - 7) and last) + (last and 7)) shr 3] = updated

                return destCtrl
            }

            probeStep += 8
            // Each round the step grows by 8 (8, 16, 24, ...). From start 0 with last = 31, the
            // groups begin at 0, 8, 24 and then 16.
            ctrlIndex = (ctrlIndex + probeStep) and last
        }
    }

    /**
     * Finds and returns the index of the first empty or deleted slot along the probe
     * sequence of the given hash.
     */
    private fun findEmptySlot(start: Int): Int {
        val last = _capacity
        var entry = start and last
        var probeStep = 0

        while (true) {
            val ctrl = controlBytes
            val wordIndex = entry shr 3
            val shift = (entry and 7) shl 3
            val items = ((ctrl[wordIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (ctrl[wordIndex] ushr shift)
            // Flags bytes whose high bit is set and lowest bit is clear. This covers EMPTY (0x80)
            // and DELETED (0xFE) but not full slots or the 0xFF sentinel.
            val zeroMask = items and (items.inv() shl 7) and 0x8080808080808080uL.toLong()

            if (zeroMask != 0L) {
                // Eight trailing zero bits correspond to one control byte, so this gives the
                // position of the first flagged byte, wrapped by last.
                return (entry + (zeroMask.countTrailingZeroBits() shr 3)) and last
            }

            probeStep += 8
            entry = (entry + probeStep) and last
        }
    }

    private fun resetGrowthLeft() {
        // Must run after size is current, since the budget is the loaded capacity minus the number
        // of live keys.
        growthLeft = HashTables.loadedCapacity(capacity) - size
    }

    private fun initSlots(capacity: Int) {
        val ctrl = if (capacity == 0) {
            HashTables.emptyGroup
        } else {
            // Allocates room for capacity bytes, one sentinel byte and at least seven spare bytes,
            // rounded up to whole words. Capacity 7 gives (22 and ~7) shr 3 = 2 words, and 15
            // gives 3 words.
            LongArray(((capacity + 15) and 7.inv()) shr 3).also {
                it.fill(0x8080808080808080uL.toLong())
            }
        }
        controlBytes = ctrl

        // Set sentinel value after the last slot
        val sentinelIndex = capacity shr 3
        val sentinelMask = 0xFFL shl ((capacity and 7) shl 3)
        // Sets the byte at position capacity to 0xFF; with capacity 7 that is byte 7 of word 0.
        // Probes treat this byte as neither EMPTY nor reusable.
        ctrl[sentinelIndex] = (ctrl[sentinelIndex] and sentinelMask.inv()) or sentinelMask

        resetGrowthLeft()
    }

    private fun initCapacity(capacity: Int) {
        // Any positive capacity becomes at least 7, while zero keeps the shared empty group and
        // allocates no slots.
        this._capacity = if (capacity > 0) maxOf(7, HashTables.normalizeCapacity(capacity)) else 0
        initSlots(this._capacity)
        slots = LongArray(this._capacity)
    }

    private fun eraseAt(index: Int) {
        size--

        val ctrl = controlBytes
        val last = _capacity
        val wordIndex = index shr 3
        val shift = (index and 7) shl 3
        // Marks the slot DELETED rather than EMPTY so that probe paths running through it still
        // reach keys placed further on.
        val updated = (ctrl[wordIndex] and (0xFFL shl shift).inv()) or (0b1111_1110L shl shift)

        ctrl[wordIndex] = updated

        // Copy mirror byte
        ctrl[(((index - 7) and last) + (last and 7)) shr 3] = updated
    }

    private fun resize(newCapacity: Int) {
        val oldCtrl = controlBytes
        val oldSlots = slots
        val oldCapacity = _capacity

        initCapacity(newCapacity)

        val newCtrl = controlBytes
        val newSlots = slots
        val last = _capacity

        for (i in 0 until oldCapacity) {
            // Full slots carry a 7-bit tag and so have their high bit clear; EMPTY, DELETED and
            // sentinel bytes are all 128 or more.
            if (((oldCtrl[i shr 3] shr ((i and 7) shl 3)) and 0xFFL) < 128L) {
                val key = oldSlots[i]
                val scrambled = key.hashCode() * -862048943
                // The new table has no DELETED slots, so the first free slot on the key's probe
                // path is always EMPTY and no key comparison is needed.
                val hc = scrambled xor (scrambled shl 16)

                // Find targeting free index
                val candidateIndex = findEmptySlot(hc ushr 7)

                // Set tag at the candidate index
                val wordIndex = candidateIndex shr 3
                val shift = (candidateIndex and 7) shl 3
                val updated = (newCtrl[wordIndex] and (0xFFL shl shift).inv()) or ((hc and 0x7F).toLong() shl shift)
                newCtrl[wordIndex] = updated

                // Copy mirror byte for instant check
                newCtrl[(((candidateIndex - 7) and last) + (last and 7)) shr 3] = updated

                newSlots[candidateIndex] = key
            }
        }
    }

    /**
     * Adds the specified element to the set.
     *
     * @param key the key element
     */
    infix fun add(key: Long) {
        // findSlot has already written the tag and counted a new key; for an existing key this
        // store writes back the same value.
        val index = findSlot(key)
        slots[index] = key
    }

    /**
     * Follows the same probe path as findSlot and returns true only when a matching key was marked
     * DELETED.
     */
    infix fun remove(key: Long): Boolean {
        val scrambled = key.hashCode() * -862048943
        val hc = scrambled xor (scrambled shl 16)
        val tag = hc and 0x7F

        val last = _capacity
        var ctrlIndex = (hc ushr 7) and last
        var probeStep = 0

        while (true) {
            val ctrl = controlBytes
            val wordIndex = ctrlIndex shr 3
            val shift = (ctrlIndex and 7) shl 3
            val items = ((ctrl[wordIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (ctrl[wordIndex] ushr shift)

            val matches = (tag * 0x0101010101010101L) xor items
            var bitmaskZero = matches.inv() and (matches - 0x0101010101010101L) and 0x8080808080808080uL.toLong()

            while (bitmaskZero != 0L) {
                // Index for key search into the slots array
                val index = ((bitmaskZero.countTrailingZeroBits() shr 3) + ctrlIndex) and last

                if (slots[index] == key) {
                    eraseAt(index) // FOUND
                    return true
                }

                // drop the lowest matching bit
                bitmaskZero = bitmaskZero and (bitmaskZero - 1L)
            }

            // Check if any item slot is represented as empty
            if ((items and (items.inv() shl 6) and 0x8080808080808080uL.toLong()) != 0L) {
                // An EMPTY byte in the group shows that the key was never placed any further along
                // this probe path.
                return false
            }

            probeStep += 8
            ctrlIndex = (ctrlIndex + probeStep) and last
        }
    }
}
