/*
 * Implements lookup, equality, hashing and printing for an open-addressing hash map whose slots
 * are tracked by one control byte each, packed eight per Long in metadata. A key's hash is
 * scrambled and split into a 7-bit h2 stored in the control byte and an upper part that picks the
 * first probe slot. Lookups read eight control bytes at a time, use word-wide bit tricks to find
 * bytes equal to h2, compare only those keys, and stop at a group that holds an empty slot. The
 * equals, hashCode and toString methods all walk metadata group by group and visit only slots
 * whose control byte has its high bit clear.
 */
package unnamed

/**
 * Base implementation for scatter maps: an open-addressing hash map that keeps keys and values
 * in parallel arrays and one control byte per slot in [metadata].
 */
sealed class ScatterMapBase<K, V> {
    /**
     * Slot count minus one, used to wrap probe positions.
     */
    @JvmField
    var capacityMask: Int = 0

    @JvmField
    var _size: Int = 0

    /**
     * Control bytes, eight per Long; a byte below 128 marks a full slot, and lookups also read one
     * word past the current group.
     */
    @JvmField
    var metadata: LongArray = ScatterMapDefaults.EmptyGroup

    @JvmField
    var keys: Array<Any?> = ArrayUtils.EMPTY_OBJECTS

    /**
     * Starts out as the same empty array as keys; entries pair with keys by slot index.
     */
    @JvmField
    var values: Array<Any?> = keys

    /**
     * Mask applied to probe positions; the number of slots minus one.
     */
    val capacity: Int
        get() = capacityMask

    /**
     * The number of values contained in this map.
     */
    val size: Int
        get() = _size

    /**
     * Returns `true` if this map contains no elements.
     */
    val isEmpty: Boolean
        get() = _size == 0

    /**
     * Returns `true` if this map is not empty.
     */
    val isNotEmpty: Boolean
        get() = _size != 0

    /**
     * Returns whether or not `key` is contained in the scatter map.
     */
    fun containsKey(key: K): Boolean {
        // Null keys hash as 0, so they give mixed 0, h2 0 and a first probe slot of 0.
        val hash = (key?.hashCode() ?: 0) * -862048943
        val mixed = hash xor (hash shl 16)
        val h2 = mixed and 0x7F
        val probeMask = capacityMask
        var probeOffset = (mixed ushr 7) and probeMask
        var probeIndex = 0
        while (true) {
            val metadata = metadata
            val metadataIndex = probeOffset shr 3
            // Bit position of the first wanted byte inside its Long; for example, probeOffset 11
            // gives metadataIndex 1 and bitOffset 24.
            val bitOffset = (probeOffset and 7) shl 3
            // Read the 8 control bytes starting at probeOffset
            val group = (metadata[metadataIndex + 1] shl (64 - bitOffset) and (-(bitOffset.toLong()) shr 63)) or
                (metadata[metadataIndex] ushr bitOffset)
            // Bytes equal to h2 get their high bit set
            val matches = h2 * 0x0101010101010101L xor group
            // The classic zero-byte test sets the high bit of each byte that was zero after the
            // xor; a few false positives are possible, and the key comparison below filters them
            // out.
            var m = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (m != 0L) {
                // Trailing zeros divided by 8 give the byte position inside the group, which is
                // added to the probe start and wrapped by the mask.
                val index = ((m.countTrailingZeroBits() shr 3) + probeOffset) and probeMask
                if (keys[index] == key) {
                    return true
                }
                // Clears the lowest set bit to move on to the next candidate.
                m = m and (m - 1L)
            }
            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }
            probeIndex += 8
            // The step grows by 8 each round, so successive groups start at offsets +8, +16, +24
            // and so on.
            probeOffset = (probeOffset + probeIndex) and probeMask
        }
    }

    operator fun get(key: K): V? {
        val hash = (key?.hashCode() ?: 0) * -862048943
        val mixed = hash xor (hash shl 16)
        val h2 = mixed and 0x7F
        val probeMask = capacityMask
        var probeOffset = mixed ushr 7
        var probeIndex = 0
        while (true) {
            val slotIndex = probeOffset and probeMask
            val metadata = metadata
            val metadataIndex = slotIndex shr 3
            val bitOffset = (slotIndex and 7) shl 3
            // Read the 8 control bytes starting at slotIndex
            val group = (metadata[metadataIndex + 1] shl (64 - bitOffset) and (-(bitOffset.toLong()) shr 63)) or
                (metadata[metadataIndex] ushr bitOffset)
            // Bytes equal to h2 get their high bit set
            val matches = h2 * 0x0101010101010101L xor group
            var m = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (m != 0L) {
                val index = ((m.countTrailingZeroBits() shr 3) + slotIndex) and probeMask
                if (keys[index] == key) {
                    @Suppress("UNCHECKED_CAST")
                    return values[index] as V?
                }
                m = m and (m - 1L)
            }
            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return null
            }
            probeIndex += 8
            // Wrapping is done at the top of the next round through slotIndex.
            probeOffset = slotIndex + probeIndex
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ScatterMapBase<*, *>) {
            return false
        }

        if (other.size != size) {
            return false
        }

        @Suppress("UNCHECKED_CAST")
        val o = other as ScatterMapBase<Any?, Any?>
        val keys = keys
        val values = values

        val metadata = metadata
        // The loop stops before the final metadata word, which is only read as the second half of
        // a group.
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]

            // Skip groups that hold no full slot
            if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // The last group may hold fewer than 8 slots
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if (slot and 0xFFL < 128L) {
                        val indexInSlot = (i shl 3) + j
                        val k = keys[indexInSlot]
                        val v = values[indexInSlot]

                        if (v == null) {
                            // A null value matches only if the other map maps k to null; o[k]
                            // alone cannot tell that apart from a missing key.
                            if (o[k] != null || !o.containsKeyInternal(k)) {
                                return false
                            }
                        } else if (v != o[k]) {
                            return false
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    return true
                }
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val keys = keys
        val values = values

        var hash = 0

        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]

            // Skip groups that hold no full slot
            if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // The last group may hold fewer than 8 slots
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if (slot and 0xFFL < 128L) {
                        val indexInSlot = (i shl 3) + j
                        val k = keys[indexInSlot]
                        val v = values[indexInSlot]
                        // Summing per-entry hashes makes the result independent of slot order, so
                        // equal maps built in different orders hash alike.
                        hash += k.hashCode() xor v.hashCode()
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    return hash
                }
            }
        }
        return hash
    }

    /**
     * Returns a string representation of this map. The string representation consists
     * of a list of key-value mappings enclosed in braces (`"{}"`). Adjacent mappings are
     * separated by the characters `", "` (comma and space). Each key-value mapping is rendered
     * as the key followed by an equals sign (`"="`) followed by the associated value.
     */
    override fun toString(): String {
        if (isEmpty) return "{}"

        val s = StringBuilder()
        s.append('{')

        val keys = keys
        val values = values

        var index = 0

        val metadata = metadata
        val lastIndex = metadata.size - 2
        for (i in 0..lastIndex) {
            var slot = metadata[i]

            // Skip groups that hold no full slot
            if (slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // The last group may hold fewer than 8 slots
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if (slot and 0xFFL < 128L) {
                        val indexInSlot = (i shl 3) + j
                        val k = keys[indexInSlot]
                        val v = values[indexInSlot]
                        // Printing "(this)" stops endless recursion when the map contains itself
                        // as a key or value.
                        s.append(if (k === this) "(this)" else k)
                        s.append("=")
                        s.append(if (v === this) "(this)" else v)
                        index++
                        if (index < _size) {
                            s.append(',')
                            s.append(' ')
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    break
                }
            }
        }
        return s.append('}').toString()
    }

    /**
     * Returns whether the scatter map contains an entry for `key`.
     */
    fun containsKeyInternal(key: K): Boolean {
        val hash = (key?.hashCode() ?: 0) * -862048943
        val mixed = hash xor (hash shl 16)
        val h2 = mixed and 0x7F
        val probeMask = capacityMask
        var probeOffset = (mixed ushr 7) and probeMask
        var probeIndex = 0
        while (true) {
            val metadata = metadata
            val metadataIndex = probeOffset shr 3
            val bitOffset = (probeOffset and 7) shl 3
            // Read the 8 control bytes starting at probeOffset
            val group = (metadata[metadataIndex + 1] shl (64 - bitOffset) and (-(bitOffset.toLong()) shr 63)) or
                (metadata[metadataIndex] ushr bitOffset)
            // Bytes equal to h2 get their high bit set
            val matches = h2 * 0x0101010101010101L xor group
            var m = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (m != 0L) {
                val index = ((m.countTrailingZeroBits() shr 3) + probeOffset) and probeMask
                if (keys[index] == key) {
                    return true
                }
                m = m and (m - 1L)
            }
            // An empty slot in the group ends the probe sequence
            if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and probeMask
        }
    }
}
