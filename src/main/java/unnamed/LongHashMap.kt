/*
 * An open-addressing map from long keys to values, with one control byte per slot packed into
 * LongArray words beside parallel key and value arrays. A lookup hashes the key, uses the upper
 * bits to pick where probing starts and the low 7 bits as a tag, and scans eight control bytes at
 * a time with word-wide bit tricks. Inserts consume growthLeft. When it runs out, the table either
 * rehashes in place to reclaim deleted slots or resizes, and growthLeft is then recomputed from
 * size.
 */
package unnamed

class LongHashMap<V>(capacity: Int) : AbstractLongMap<V>() {
    private var growthLeft: Int = 0

    init {
        if (capacity < 0) RuntimeHelpers.throwIllegalArgumentException("Capacity must be a positive value.")
        initStorage(HashTableHelpers.unloadedCapacity(capacity))
    }

    private fun growIfNeeded() {
        // In-place rehash is chosen while at most 25/32 of capacity is used. With capacityMask 15,
        // size 11 gives 352 <= 375 and rehashes, while size 12 gives 384 and resizes.
        if (capacityMask > 8 && size.toULong() * 32u <= capacityMask.toULong() * 25u) {
            rehashInPlace()
        } else {
            resize(HashTableHelpers.nextCapacity(capacityMask))
        }
    }

    private fun rehashInPlace() {
        val ctrl = this.ctrl
        val m = capacityMask
        val keys = this.keys
        val values = this.values
        HashTableHelpers.prepareRehash(ctrl, m)

        var iHole = 0
        var vHole = -1

        while (iHole != m) {
            val iGroup = iHole shr 3
            val iShift = (iHole and 7) shl 3
            val curCvalue = ctrl[iGroup] shr iShift and 0xFFL
            // Free slot: remember it for later swaps
            if (curCvalue == 0x80L) {
                vHole = iHole
                iHole++
                continue
            }
            // Slot whose entry still has to be placed
            if (curCvalue == 0xFEL) {
                // This is the same hash as findOrInsertIndex: the upper bits pick the probe start
                // and the low 7 bits form the tag.
                val hashCode = keys[iHole].hashCode() * 0xcc9e2d51.toInt()
                val mixed = hashCode xor (hashCode shl 16)
                val probeHash = mixed ushr 7
                val dstIndex = findFirstEmptySlot(probeHash)
                val probeStart = probeHash and m
                val hopSrcIndex = (iHole - probeStart) and m
                val hopDstIndex = (dstIndex - probeStart) and m
                // Entries already in the same eight-slot probe group as their start stay where
                // they are; only entries that belong in another group are moved.
                if ((hopDstIndex / 8) != (hopSrcIndex / 8)) {
                    val dstGroup = dstIndex shr 3
                    val dstWord = ctrl[dstGroup]
                    val dstShift = (dstIndex and 7) shl 3
                    val dstCvalue = dstWord shr dstShift and 0xFFL
                    if (dstCvalue == 0x80L) {
                        // Move the entry into the free target slot
                        ctrl[dstGroup] = dstWord and (0xFFL shl dstShift).inv() or ((mixed and 0x7F).toLong() shl dstShift)
                        ctrl[iGroup] = ctrl[iGroup] and (0xFFL shl iShift).inv() or (0x80L shl iShift)
                        keys[dstIndex] = keys[iHole]
                        keys[iHole] = 0L
                        values[dstIndex] = values[iHole]
                        values[iHole] = null
                        vHole = iHole
                    } else {
                        // Swap with the target slot through a free slot and revisit this index
                        ctrl[dstGroup] = ((mixed and 0x7F).toLong() shl dstShift) or (dstWord and (0xFFL shl dstShift).inv())
                        if (vHole == -1) {
                            vHole = HashTableHelpers.findEmptySlot(ctrl, iHole + 1, m)
                        }
                        keys[vHole] = keys[dstIndex]
                        keys[dstIndex] = keys[iHole]
                        keys[iHole] = keys[vHole]
                        values[vHole] = values[dstIndex]
                        values[dstIndex] = values[iHole]
                        values[iHole] = values[vHole]
                        // The slot now holds the entry swapped out of the target, so stepping back
                        // makes the loop examine this index again.
                        iHole--
                    }
                    // This keeps the last control word a copy of word 0 whose top byte is forced
                    // to 0x80.
                    ctrl[ctrl.lastIndex] = ctrl[0] and 0x00FFFFFFFFFFFFFF or (0xFFL shl 63)
                    iHole++
                    continue
                }
                ctrl[iGroup] = ((mixed and 0x7F).toLong() shl iShift) or ((0xFFL shl iShift).inv() and ctrl[iGroup])
                ctrl[ctrl.lastIndex] = ctrl[0] and 0x00FFFFFFFFFFFFFF or (0xFFL shl 63)
            }
            iHole++
        }

        updateGrowthLeft()
    }

    private fun findOrInsertIndex(key: Long): Int {
        val rawHash = key.hashCode() * 0xcc9e2d51.toInt()
        val mixed = rawHash xor (rawHash shl 16)
        val hashCode = mixed ushr 7
        val needle = mixed and 0x7f
        val m = capacityMask
        var wd = hashCode and m
        var step = 0
        while (true) {
            val iLong = wd shr 3
            val iByte = (wd and 7) shl 3
            // This reads the eight control bytes starting at slot wd across two words. The mask
            // term is zero when iByte is 0, since a 64-bit shift by 64 acts as a shift by 0 and
            // would otherwise OR in the whole next word.
            val word = (ctrl[iLong] ushr iByte) or ((ctrl[iLong + 1] shl (64 - iByte)) and ((-iByte).toLong() shr 63))
            val haystack = word xor (needle.toLong() * 0x0101010101010101L)
            // The zero-byte trick flags bytes equal to the tag. It can report false matches, which
            // the key comparison below filters out.
            var mask = haystack.inv() and (haystack - 0x0101010101010101L) and 0x8080808080808080uL.toLong()
            while (mask != 0L) {
                val i = wd + (mask.countTrailingZeroBits() shr 3) and m
                if (keys[i] == key) return i
                mask = mask and (mask - 1L)
            }
            // The group contains an empty slot, so the key is absent
            if (word.inv() shl 6 and word and 0x8080808080808080uL.toLong() != 0L) {
                var i: Int = findFirstEmptySlot(hashCode)

                // The table grows only when no budget is left and the chosen slot is not a deleted
                // one. The slot is then searched again because the arrays were rebuilt.
                if (growthLeft == 0 && ctrl[i shr 3] shr ((i and 7) shl 3) and 0xFFL != 0xFEL) {
                    growIfNeeded()
                    i = findFirstEmptySlot(hashCode)
                }

                size++
                val slotWord = ctrl[i shr 3]
                val slotShift = (i and 7) shl 3
                growthLeft -= if (slotWord shr slotShift and 0xFFL == 0x80L) 1 else 0
                val currentMask = capacityMask
                ctrl[i shr 3] = ((0xFFL shl slotShift).inv() and slotWord) or (needle.toLong() shl slotShift)
                // The same word is also written to the index derived from i - 7. For slots 0
                // through 6 this is the trailing word that wrapping group reads use.
                ctrl[((i - 7) and currentMask) + (currentMask and 7) shr 3] = ctrl[i shr 3]
                return i
            }
            // The step grows by 8 each round, so later groups start 8, 24 and 48 slots past the
            // first, masked to the table size.
            step += 8
            wd += step
            wd = wd and m
        }
    }

    private fun findFirstEmptySlot(hashCode: Int): Int {
        val m = capacityMask
        var wd = hashCode and m
        var step = 0
        while (true) {
            val i = wd shr 3
            val j = (wd and 7) shl 3
            val word = (ctrl[i] ushr j) or ((ctrl[i + 1] shl (64 - j)) and (-j.toLong() shr 63))
            // This selects bytes with bit 7 set and bit 0 clear, which covers free and deleted
            // slots but not the 0xFF sentinel.
            val mask = word and (word.inv() shl 7) and 0x8080808080808080uL.toLong()
            if (mask != 0L) return wd + (mask.countTrailingZeroBits() shr 3) and m
            step += 8
            wd += step
            wd = wd and m
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = HashTableHelpers.loadedCapacity(capacity()) - size
    }

    private fun initControl(capacity: Int) {
        ctrl = when (capacity) {
            0 -> HashTableHelpers.EmptyGroup
            else -> LongArray(((capacity + 15 and 7.inv()) shr 3)).also { it.fill(-0x7f7f7f7f7f7f7f80) }
        }
        // Sentinel byte after the last slot
        ctrl[capacity shr 3] = (ctrl[capacity shr 3] and (0xFFL shl ((capacity and 7) shl 3)).inv()) or (0xFFL shl ((capacity and 7) shl 3))
        updateGrowthLeft()
    }

    private fun initStorage(capacity: Int) {
        capacityMask = when {
            capacity > 0 -> Integer.max(7, HashTableHelpers.normalizeCapacity(capacity))
            else -> 0
        }
        initControl(capacityMask)
        keys = LongArray(capacityMask)
        values = arrayOfNulls(capacityMask)
    }

    private fun resize(newCapacity: Int) {
        val oldCtrl: LongArray = ctrl
        val oldKeys: LongArray = keys
        val oldValues = values
        val oldMask: Int = capacityMask

        initStorage(newCapacity)

        // Only bytes below 0x80, that is slots holding a tag, are carried over.
        for (oldIdx in 0 until oldMask) if (oldCtrl[oldIdx shr 3] shr ((oldIdx and 7) shl 3) and 0xFFL < 0x80L) {
            val oldKey = oldKeys[oldIdx]
            val hashCode = oldKey.hashCode() * 0xcc9e2d51.toInt()
            val mixed = hashCode xor (hashCode shl 16)
            val newIdx: Int = findFirstEmptySlot(mixed ushr 7)

            ctrl[newIdx shr 3] = (ctrl[newIdx shr 3] and (0xFFL shl ((newIdx and 7) shl 3)).inv()) or ((mixed and 0x7F).toLong() shl ((newIdx and 7) shl 3))
            ctrl[((newIdx - 7) and capacityMask) + (capacityMask and 7) shr 3] = ctrl[newIdx shr 3]
            keys[newIdx] = oldKey
            values[newIdx] = oldValues[oldIdx]
        }
    }

    fun clearAll() {
        size = 0
        if (ctrl !== HashTableHelpers.EmptyGroup) {
            ctrl.fill(-0x7f7f7f7f7f7f7f80)
            ctrl[capacityMask shr 3] = ctrl[capacityMask shr 3] and (0xFFL shl ((capacityMask and 7) shl 3)).inv() or (0xFFL shl ((capacityMask and 7) shl 3))
        }
        // Keys are left in place; with every control byte reset to free, no tag can match them.
        values.fill(null, 0, capacityMask)
        updateGrowthLeft()
    }

    operator fun set(key: Long, value: V?) {
        // findOrInsertIndex only claims the slot and sets its control byte, so the key must be
        // stored here for later lookups to match.
        val index = findOrInsertIndex(key)
        keys[index] = key
        values[index] = value
    }
}
