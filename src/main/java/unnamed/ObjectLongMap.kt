/*
 * Read side of an open-addressing map from object keys to primitive longs: slot i keeps its key in
 * keys[i] and its value in values[i], while metadata holds one control byte per slot. findIndex
 * scans eight slots per step with bitwise tests on metadata words, and containsKey, getValue and
 * getOrDefault build on it; equals, hashCode and toString walk the metadata words to visit every
 * full slot.
 */
package unnamed

import java.util.NoSuchElementException

sealed class ObjectLongMap<K> {

    // Metadata of the slots, eight bytes to a long; a byte below 0x80 marks a full slot.
    @JvmField
    var metadata: LongArray = HashMetadata.EMPTY_GROUP

    // Mask used to wrap probe offsets; also returned as the capacity
    @JvmField
    var mask: Int = 0

    // The [keys] and [values] arrays store the keys and values of the map elements.
    @JvmField
    var keys: Array<Any?> = ArrayUtils.EMPTY_OBJECTS
    @JvmField
    var values: LongArray = EmptyLongArrays.getEmptyLongArray()

    // Current size (number of elements) of the map
    @JvmField
    var _size = 0

    val capacity: Int
        get() = mask

    val size: Int
        get() = _size

    // Returns `true` if the given key is in the map.
    fun containsKey(key: K): Boolean = findIndex(key) >= 0

    // Returns the index of the given key in the keys array, or -1 if it is not in the map.
    fun findIndex(key: K): Int {
        // Spread the bits of the hash so that both parts used below depend on all of it
        val hash1 = key.hashCode() * -862048943
        val hash = hash1 xor (hash1 shl 16)

        val h2 = hash and 0x7F // lower 7 bits, compared with the metadata byte of a full slot

        val probeMask = mask
        // The 25 bits above h2 pick the first probe position, so the start and the short hash come
        // from separate bits.
        var probeOffset = hash ushr 7
        var probeIndex = 0
        while (true) {
            val slot = probeOffset and probeMask
            val metadata = this.metadata
            val index = slot shr 3
            // shift is the bit offset of slot inside its word, e.g. slot 11 reads word 1 from bit
            // 24; when shift is 0 the mask term is zero, so the next word is not mixed in whole (a
            // shift by 64 would leave it unchanged), but metadata[index + 1] must still exist.
            val shift = (slot and 7) shl 3
            // The eight metadata bytes starting at slot
            val group = ((metadata[index + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or
                (metadata[index] ushr shift)

            // (1) Check the full slots whose metadata matches the short hash.
            val cap = (h2 * 72340172838076673L) xor group
            // XOR zeroes every byte equal to h2 and this expression sets the top bit of each zero
            // byte, e.g. h2 0x25 against byte 0x25; a borrow can also flag the byte above a real
            // match, which is harmless because the key is compared next.
            var rangeMask = cap.inv() and (cap - 72340172838076673L) and -9187201950435737472L

            while (0L != rangeMask) {
                val bitPosition = java.lang.Long.numberOfTrailingZeros(rangeMask) shr 3
                // Adding the byte's position to slot and masking wraps past the table end back to
                // the start.
                val rawIndex = (bitPosition + slot) and probeMask

                // Compared with ==, so the keys' equals decides a match and a null key can be
                // found.
                if (keys[rawIndex] == key) {
                    return rawIndex
                }
                rangeMask = rangeMask and (rangeMask - 1L)
            }

            // (2) A group that holds an empty slot ends the search.
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) {
                // The test flags bytes with bit 7 set and bit 1 clear; the loop only ends here or
                // on a match, so lookups need at least one such slot in the table.
                return -1
            }

            // next group
            probeIndex += 8
            // The step grows by 8 each round, so successive windows start 8, 16, 24 slots after
            // the previous one, wrapping through probeMask.
            probeOffset = slot + probeIndex
        }
    }

    /**
     * 使用指定的密钥获取值。
     *
     * @throws NoSuchElementException 当指定的密钥在映射中不存在时抛出。
     */
    fun getValue(key: K): Long {
        val index = findIndex(key)
        if (index < 0) {
            throw NoSuchElementException("There is no key $key in the map")
        }

        return values[index]
    }

    /**
     * Returns the value for the given [key], or [defaultValue] if the given key is not present in the map.
     */
    fun getOrDefault(key: K, defaultValue: Long): Long {
        val index = findIndex(key)
        return if (index >= 0) {
            values[index]
        } else {
            defaultValue
        }
    }

    /**
     * Equal when sizes match and every key here maps to the same long in the other map, whose
     * values are looked up through findIndex.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ObjectLongMap<*>) return false
        if (other.size != size) return false

        @Suppress("UNCHECKED_CAST")
        val otherMap = other as ObjectLongMap<Any?>
        val k = keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        for (groupIndex in 0..lastIndex) {
            var slot = m[groupIndex]
            // Skips a word whose eight bytes all have bit 7 set and bit 0 clear, since none of its
            // slots is full.
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                // 8 for every word before lastIndex and 7 for the word at lastIndex: with
                // groupIndex 3 and lastIndex 3, (0).inv() ushr 31 is 1, and the scan ends after
                // that word.
                val bitCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val index = (groupIndex shl 3) + j
                        val key = k[index]
                        val otherIndex = otherMap.findIndex(key)
                        if (otherIndex < 0 || v[index] != otherMap.values[otherIndex]) return false
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return true
            }
        }
        return true
    }

    /**
     * Sums key hash xor value hash over the entries, so slot order does not matter; a null key
     * adds 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var hash = 0
        val k = keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        for (groupIndex in 0..lastIndex) {
            var slot = m[groupIndex]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                val bitCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val index = (groupIndex shl 3) + j
                        val key = k[index]
                        val hasKey = key.hashCode()
                        val hasValue = v[index].hashCode()
                        hash += hasKey xor hasValue
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return hash
            }
        }
        return hash
    }

    /**
     * Prints entries in slot order as {k=v, k=v} using the same metadata walk as equals; a key
     * that is this map prints as (this) instead of calling its own toString again.
     */
    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }
        val sb = StringBuilder()
        sb.append('{')
        var i = 0
        val k = keys
        val v = values
        val m = metadata
        val lastIndex = m.size - 2
        for (groupIndex in 0..lastIndex) {
            var slot = m[groupIndex]
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                val bitCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val index = (groupIndex shl 3) + j
                        val key = k[index]
                        sb.append(if (key === this) "(this)" else key)
                        sb.append("=")
                        sb.append(v[index])
                        // The count keeps a separator from following the last of the _size
                        // entries.
                        i++
                        if (i < _size) sb.append(',').append(' ')
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) break
            }
        }
        sb.append('}')
        return sb.toString()
    }

    fun isEmpty() = _size == 0
}
