/*
 * Maps keys to Long values in parallel keys and values arrays, with one control byte per slot
 * packed eight to a Long in metadata. put relies on findIndex2, which probes groups of eight
 * control bytes for the key's 7-bit tag. When a probed group holds an Empty byte, findIndex2
 * claims a slot, growing first if the budget is spent. Growth either rehashes in place or resizes
 * and reinserts every full slot. Each path must keep metadata, size and growthLeft consistent.
 */
package unnamed

/**
 * Open-addressing hash map from keys of type [K] to `Long` values.
 */
class LongValueHashMap<K>(capacity: Int = 6) : ObjectLongTable<K>() {
    /**
     * Slots that can still be taken from Empty before growing; only claiming an Empty slot lowers
     * it, while reusing a Deleted slot does not.
     */
    private var growthLeft: Int = 0

    /**
     * A negative capacity throws; any other value is turned into a table size by
     * HashUtils.initialCapacity.
     */
    init {
        if (capacity < 0) {
            ArgumentChecks.throwIllegalArgument("Capacity must be a positive value.")
        }
        allocateStorage(HashUtils.initialCapacity(capacity))
    }

    private fun growIfNeeded() {
        val capacity = capacity
        // With capacity 15 and size 10, 320 is at most 375, so the table rehashes in place; with
        // size 12, 384 exceeds 375 and it resizes. Capacities of 8 or less always resize. ULong
        // keeps the products from overflowing.
        if (capacity > 8 && size.toULong() * 32uL <= capacity.toULong() * 25uL) {
            rehash()
        } else {
            resize(HashUtils.nextCapacity(capacity))
        }
    }

    // Slots marked Deleted still hold entries that have to be placed again.
    private fun rehash() {
        val metadata = metadata
        val capacity = capacity
        val keys = keys
        val values = values

        HashUtils.resetControl(metadata, capacity)

        var i = 0
        var firstDeletedSlot = -1

        // firstDeletedSlot remembers a free slot, used as scratch space when two entries must be
        // swapped.
        while (i != capacity) {
            val current8Bytes = i shr 3
            val currentIndexInByte = (i and 0x7) shl 3
            val control = (metadata[current8Bytes] shr currentIndexInByte) and 0xFFL

            if (control == EmptySlot) {
                firstDeletedSlot = i
                i++
                continue
            }

            if (control == Deleted) {
                val key = keys[i]
                val hashCode = (key?.hashCode() ?: 0) * -862048943
                val originalHash = hashCode xor (hashCode shl 16)
                val hash1 = originalHash ushr 7
                val h2 = (originalHash and 0x7F).toLong()
                val newTargetIndex = findEmptySlot(hash1)
                val hash1Index = hash1 and capacity
                val positionDistance = (newTargetIndex - hash1Index) and capacity
                val originalPositionDistance = (i - hash1Index) and capacity

                // Slots are compared by probe group of 8: an entry whose free target lies in the
                // same group as its current slot stays put. E.g. start 2, slot 5 and target 4 give
                // distances 3 and 2, both in group 0.
                if (positionDistance / 8 != originalPositionDistance / 8) {
                    val target8Bytes = newTargetIndex shr 3
                    val targetWord = metadata[target8Bytes]
                    val targetIndexInByte = (newTargetIndex and 7) shl 3

                    if (((targetWord shr targetIndexInByte) and 0xFFL) == EmptySlot) {
                        // Target slot is free: move the entry there and free the current slot.
                        metadata[target8Bytes] = (targetWord and (0xFFL shl targetIndexInByte).inv()) or
                                (h2 shl targetIndexInByte)
                        metadata[current8Bytes] = (metadata[current8Bytes] and (0xFFL shl currentIndexInByte).inv()) or
                                (EmptySlot shl currentIndexInByte)

                        keys[newTargetIndex] = keys[i]
                        keys[i] = null
                        values[newTargetIndex] = values[i]
                        values[i] = 0L
                        firstDeletedSlot = i
                    } else {
                        // Target slot holds another entry: swap through a free slot and visit i again.
                        metadata[target8Bytes] = (h2 shl targetIndexInByte) or
                                (targetWord and (0xFFL shl targetIndexInByte).inv())
                        if (firstDeletedSlot == -1) {
                            firstDeletedSlot = HashUtils.nextFreeIndex(metadata, i + 1, capacity)
                        }
                        keys[firstDeletedSlot] = keys[newTargetIndex]

                        keys[newTargetIndex] = keys[i]
                        keys[i] = keys[firstDeletedSlot]

                        values[firstDeletedSlot] = values[newTargetIndex]

                        values[newTargetIndex] = values[i]
                        values[i] = values[firstDeletedSlot]
                        // The entry swapped into slot i still needs placing, so slot i is visited
                        // again.
                        i--
                    }

                    // Copies the low seven control bytes of word 0 into the last word and sets its
                    // top byte to 0x80, the Empty value.
                    metadata[metadata.lastIndex] =
                        (metadata[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                    i++
                    continue
                }

                // same group
                metadata[current8Bytes] = (h2 shl currentIndexInByte) or
                        ((0xFFL shl currentIndexInByte).inv() and metadata[current8Bytes])
                metadata[metadata.lastIndex] =
                    (metadata[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
            }
            i++
        }

        updateGrowthLeft()
    }

    // Returns the first empty or deleted slot on the probe sequence that starts at hash1.
    private fun findEmptySlot(hash1: Int): Int {
        val mask = capacity
        var firstSlot = hash1 and mask
        var offset = 0
        while (true) {
            val metadata = metadata
            val index = firstSlot shr 3
            val group = (firstSlot and 7) shl 3
            // Reads eight control bytes from firstSlot even across two words; the mask zeroes the
            // second word's part when group is 0, because shl 64 acts as shl 0 on a Long.
            val emptySlots = (metadata[index] ushr group) or
                    ((metadata[index + 1] shl (64 - group)) and (-group.toLong() shr 63))

            // Flags bytes with the high bit set and the low bit clear, which Empty and Deleted
            // match and the 0xFF sentinel does not.
            val matchEmpty = emptySlots and (emptySlots.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (matchEmpty != 0L) {
                return (firstSlot + (matchEmpty.countTrailingZeroBits() shr 3)) and mask
            }
            // The step grows by 8 each round, so successive groups start 8, 16, 24 slots after the
            // previous one, wrapped by the mask.
            offset += 8
            firstSlot = (firstSlot + offset) and mask
        }
    }

    // Returns the slot of key, or the inverted index of a newly claimed slot.
    private fun findIndex2(key: K): Int {
        // Null keys hash as 0; hash1, the upper 25 bits, picks the probe start and hash2, the low
        // 7 bits, is the tag stored in the control byte.
        val hashCode = (key?.hashCode() ?: 0) * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val hash1 = hash ushr 7
        val hash2 = hash and 0x7F
        val mask = capacity
        var hashIndex = hash1 and mask
        var step = 0

        while (true) {
            val metadata = metadata
            val baseTrio = hashIndex shr 3
            val trioOffset = (hashIndex and 7) shl 3
            val trio = (metadata[baseTrio] ushr trioOffset) or
                    ((metadata[baseTrio + 1] shl (64 - trioOffset)) and (-trioOffset.toLong() shr 63))

            val h2 = hash2.toLong()
            // XOR with the tag in every byte makes matching bytes zero, which the next line flags;
            // a flag can be a false hit, so each is confirmed by key equality.
            val maskedTrio = trio xor (h2 * 0x0101010101010101L)
            var matchingSlots = maskedTrio.inv() and (maskedTrio - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (matchingSlots != 0L) {
                val possiblyTail = matchingSlots.countTrailingZeroBits() shr 3
                val inBoundsIndex = (hashIndex + possiblyTail) and mask

                if (keys[inBoundsIndex] == key) return inBoundsIndex

                matchingSlots = matchingSlots and (matchingSlots - 1L)
            }

            // A byte with the high bit set and bit 1 clear is Empty; once a group has one, the key
            // cannot lie further along the probe, so a slot is claimed.
            if (((trio.inv() shl 6) and trio and -0x7f7f7f7f7f7f7f80L) != 0L) {
                var index = findEmptySlot(hash1)

                // Grows only when the budget is spent and the found slot is not Deleted, since
                // reusing a Deleted slot costs no budget.
                if (growthLeft == 0 &&
                    ((this.metadata[index shr 3] shr ((index and 7) shl 3)) and 0xFFL) != Deleted
                ) {
                    growIfNeeded()
                    index = findEmptySlot(hash1)
                }

                size += 1
                val currentMetadata = this.metadata
                val index8Bytes = index shr 3
                val word = currentMetadata[index8Bytes]
                val indexInByte = (index and 7) shl 3
                growthLeft -= if (((word shr indexInByte) and 0xFFL) == EmptySlot) 1 else 0
                val currentCapacity = capacity
                val newWord = ((0xFFL shl indexInByte).inv() and word) or (h2 shl indexInByte)
                currentMetadata[index8Bytes] = newWord
                // Writes the word to a second position too; for capacity 7 and index 3, ((3 - 7)
                // and 7) + 7 = 11, and 11 shr 3 is word 1.
                currentMetadata[(((index - 7) and currentCapacity) + (currentCapacity and 7)) shr 3] = newWord

                return index.inv()
            }
            step += 8
            hashIndex = (hashIndex + step) and mask
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = HashUtils.growthLimit(capacity) - size
    }

    private fun allocateControlBytes(capacity: Int) {
        // Uses ((capacity + 15) and ~7) / 8 words, e.g. two for capacity 7, with every control
        // byte starting Empty.
        metadata = if (capacity == 0) HashUtils.emptyMetadata else LongArray(((capacity + 15) and 7.inv()) shr 3)
            .also { it.fill(-0x7f7f7f7f7f7f7f80L) }
        // A 0xFF byte sits at slot position capacity, just past the last real slot; for capacity 7
        // that is the top byte of word 0.
        val sentinel = 0xFFL shl ((capacity and 7) shl 3)
        metadata[capacity shr 3] =
            (metadata[capacity shr 3] and sentinel.inv()) or sentinel
        updateGrowthLeft()
    }

    private fun allocateStorage(capacity: Int) {
        // Capacity 0 keeps the shared empty metadata; other values are rounded by
        // HashUtils.roundUpCapacity and kept at 7 or more.
        this.capacity = if (capacity > 0) HashUtils.roundUpCapacity(capacity).coerceAtLeast(7) else 0

        allocateControlBytes(this.capacity)

        keys = arrayOfNulls<Any?>(this.capacity)

        values = LongArray(this.capacity)
    }

    private fun resize(capacity: Int) {
        val oldMetadata = metadata
        val oldKeys = keys
        val oldValues = values
        val oldCapacity = this.capacity

        // size is unchanged, so the growthLeft computed during allocation already counts the
        // entries about to be moved.
        allocateStorage(capacity)

        val metadata = metadata
        val keys = keys
        val values = values
        val currentCapacity = this.capacity

        for (i in 0 until oldCapacity) {
            // Only bytes below Empty hold a tag, so only full slots are reinserted, with no key
            // comparison.
            if (((oldMetadata[i shr 3] shr ((i and 7) shl 3)) and 0xFFL) < EmptySlot) {
                val key = oldKeys[i]
                val hashCode = (key?.hashCode() ?: 0) * -862048943
                val originalHash = hashCode xor (hashCode shl 16)
                val hash1 = originalHash ushr 7
                val targetSlot = findEmptySlot(hash1)
                val target8Bytes = targetSlot shr 3
                val targetIndexInByte = (targetSlot and 7) shl 3

                val newWord = ((originalHash and 0x7F).toLong() shl targetIndexInByte) or
                        (metadata[target8Bytes] and (0xFFL shl targetIndexInByte).inv())
                metadata[target8Bytes] = newWord
                metadata[(((targetSlot - 7) and currentCapacity) + (currentCapacity and 7)) shr 3] = newWord

                keys[targetSlot] = key
                values[targetSlot] = oldValues[i]
            }
        }
    }

    /**
     * An existing key has its value replaced in place; a new key fills the slot findIndex2 already
     * marked.
     */
    fun put(key: K, value: Long) {
        val hash = findIndex2(key)
        var index = hash

        if (index < 0) index = index.inv()

        keys[index] = key
        values[index] = value
    }
}

// Control byte of an empty slot.
private const val EmptySlot: Long = 0x80L

// Control byte of a deleted slot.
private const val Deleted: Long = 0xFEL
