/*
 * Implements lookup, equality, hashing and printing over an open-addressing table whose keys and
 * Int values sit in parallel arrays indexed by slot. Each slot's control byte lives in metadata; a
 * byte below 0x80 marks a full slot and is compared with the low seven bits of the key's hash.
 * findIndex scans eight control bytes at once along a widening probe, and get, getOrDefault and
 * containsKey build on it, while equals, hashCode and toString walk metadata group by group.
 */
package unnamed

/**
 * Read-only base of an open-addressing map from object keys to primitive [Int] values.
 * Each slot has one control byte in [metadata]; slots are probed in groups of eight.
 */
public abstract class ObjectIntScatterMap<K> private constructor() {
    /**
     * findIndex may read the word after the current group, and the walks stop at index size - 2,
     * so the final word is never walked as a group of its own.
     */
    @JvmField
    @PublishedApi
    internal var metadata: LongArray = ScatterMetadata.EmptyGroup

    /**
     * keys[i] and values[i] form one entry, which is valid only while slot i's control byte marks
     * it full.
     */
    @JvmField
    @PublishedApi
    internal var keys: Array<Any?> = EmptyArrays.OBJECTS

    @JvmField
    @PublishedApi
    internal var values: IntArray = IntArrays.empty()

    @JvmField
    public var size: Int = 0

    /**
     * Masks every slot index, so probe positions wrap around the table.
     */
    @JvmField
    internal var capacityMask: Int = 0

    /**
     * Returns the table capacity, which also serves as the probe mask.
     */
    public val capacity: Int
        get() = capacityMask

    /**
     * Returns the number of key-value pairs in this map.
     */
    public val count: Int
        get() = size

    /**
     * Returns `true` if this map contains no key-value pairs.
     */
    public val isEmpty: Boolean
        get() = size == 0

    /**
     * Returns `true` if this map contains at least one key-value pair.
     */
    public val isNotEmpty: Boolean
        get() = size != 0

    /**
     * Returns `true` if the specified [element] is a key in this map.
     */
    public fun containsKey(element: K): Boolean {
        return findIndex(element) >= 0
    }

    @PublishedApi
    internal fun findIndex(element: K): Int {
        // A null key hashes as 0; the multiply and the xor with its own left shift spread nearby
        // hashCodes apart.
        val hash = (element?.hashCode() ?: 0).let { it * -862048943 }.let { it xor (it shl 16) }
        val hash1 = hash and 0x7F
        val hash2 = hash ushr 7

        var probeOffset = 0
        var index = hash2
        while (true) {
            // mask hash to fit our current table size
            index = index and capacityMask

            val metadataWordIndex = index shr 3
            val bitOffset = (index and 0x7) shl 3

            val lowWord = metadata[metadataWordIndex] ushr bitOffset
            // Eight bytes starting at index can straddle two words. A Long shift by 64 acts as a
            // shift by 0, so at bitOffset 0 this mask is zero and drops the whole next word; at
            // any other offset it is all ones.
            val overflowBits = -bitOffset.toLong() shr (Long.SIZE_BITS - 1) // will be all 0s if zero offset
            val highWord = metadata[metadataWordIndex + 1].shl((Long.SIZE_BITS - bitOffset))
            val controlWord = lowWord or (overflowBits and highWord)

            // one high bit set per control byte that equals hash1
            val matchWord = hash1 * 0x0101010101010101L xor controlWord
            // The subtract and mask steps flag the bytes that the xor zeroed; a stray flag caused
            // by a borrow is rejected by the key comparison below.
            var m = matchWord.inv() and (matchWord - 0x0101010101010101L) and -9187201950435737472L
            while (m != 0L) {
                // For bit 23, 23 shr 3 = 2, so the candidate is the third slot from index, wrapped
                // by the mask.
                val bitIndex = m.countTrailingZeroBits()

                // conversion of bit index to element index: shift by 3
                val elementIndex = (index + (bitIndex shr 3)) and capacityMask

                @Suppress("UNCHECKED_CAST")
                if (keys[elementIndex] == element) {
                    return elementIndex
                }

                m = m and (m - 1L)
            }
            // Only a byte with the high bit set and bit 1 clear ends the search, and other
            // high-bit bytes let probing continue, so the table must keep at least one such byte
            // for this loop to end.
            if ((controlWord and (controlWord.inv() shl 6) and -9187201950435737472L) != 0L) {
                return -1 // an empty slot ends the probe sequence: element not in map
            }
            probeOffset += 8
            // Starting at 5, groups begin at 13, 29 and 53 before masking, and each jump is eight
            // slots longer than the one before.
            index += probeOffset
        }
    }

    /**
     * Retrieves the value corresponding to [key].
     *
     * @return The value corresponding to [key] if present in the map, throws otherwise.
     */
    public operator fun get(key: K): Int {
        val index = findIndex(key)
        if (index < 0) {
            throw NoSuchElementException("There is no key $key in the map")
        }
        return values[index]
    }

    /**
     * Returns value for the given [key] or [defaultValue] if the [key] is not in the map.
     */
    public fun getOrDefault(key: K, defaultValue: Int): Int {
        val index = findIndex(key)
        if (index >= 0) {
            return values[index]
        }
        return defaultValue
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is ObjectIntScatterMap<*>) {
            @Suppress("UNCHECKED_CAST")
            val o = other as ObjectIntScatterMap<Any?>

            if (o.size != size) {
                return false
            }

            val k = keys
            val v = values
            val m = metadata
            val lastIndex = m.size - 2
            for (group in 0..lastIndex) {
                var slot = m[group]
                // skip groups without any full slot
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    // With lastIndex 3, group 3 gives (0).inv() ushr 31 = 1, so 7 slots; group 1
                    // gives (-2).inv() = 1, and 1 ushr 31 = 0, so 8 slots. The short count marks
                    // where the walk ends.
                    val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                    for (j in 0 until slotCount) {
                        // The low byte is the current slot; shifting by 8 afterwards brings the
                        // next one down.
                        if ((slot and 0xFFL) < 0x80L) {
                            val index = (group shl 3) + j
                            val otherIndex = o.findIndex(k[index])
                            if (otherIndex < 0 || v[index] != o.values[otherIndex]) {
                                return false // early termination
                            }
                        }
                        slot = slot shr 8
                    }
                    if (slotCount != 8) {
                        return true
                    }
                }
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var hash = 0

        val k = keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        for (group in 0..lastIndex) {
            var slot = m[group]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                for (j in 0 until slotCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val index = (group shl 3) + j
                        // Addition ignores order, so equal entry sets hash alike whatever their
                        // slot layout; a null key adds 0 through Any?.hashCode().
                        hash += k[index].hashCode() xor v[index].hashCode()
                    }
                    slot = slot shr 8
                }
                if (slotCount != 8) {
                    return hash
                }
            }
        }

        return hash
    }

    override fun toString(): String {
        if (isEmpty) {
            return "{}"
        }

        val s = StringBuilder().append('{')

        var i = 0
        val k = keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        for (group in 0..lastIndex) {
            var slot = m[group]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                for (j in 0 until slotCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val index = (group shl 3) + j
                        val key = k[index]
                        // Printing the map itself as a key would otherwise recurse without end.
                        s.append(if (key === this) "(this)" else key)
                            .append("=")
                            .append(v[index])

                        // Adds the separator after all but the last entry: size 2 gives {a=1,
                        // b=2}.
                        if (++i < size) {
                            s.append(',').append(' ')
                        }
                    }
                    slot = slot shr 8
                }
                if (slotCount != 8) {
                    break
                }
            }
        }

        return s.append('}').toString()
    }
}
