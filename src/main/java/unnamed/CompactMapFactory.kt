/*
 * Turns a mutable pool of hashed entries into a compact immutable map. EntryStore is the mutable
 * side: it keys new entries by hash and lets their easing change later. toImmutableMap converts
 * each stored value to a vector and collects the keys into an int set and a ScatterMap, and keeps
 * the pool's capacity and offset.
 */
package unnamed

class CompactMapFactory<T> (
	private val source: CompactMapFactory.EntryStore<T>
) : MapFactory<T> {
	class HashedEntry<T>(
		value: T?,
		easing: Easing = EasingLinear,
		var hash: Int = EntryHash.initial()
	) : BaseEntry<T?>(value, easing) {
		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}
			if (other !is HashedEntry<*>) {
				return false
			}
			return this.value == other.value && this.easing == other.easing && this.hash == other.hash
		}

		override fun hashCode(): Int {
			// Mixes the same three fields as equals: a null value with hash 5 gives (0*31+5)*31 =
			// 155, plus easing.hashCode().
			return ((value?.hashCode() ?: 0) * 31 + hash) * 31 + easing.hashCode()
		}
	}

	override fun <V : AbstractFloatBuffer> toImmutableMap(converter: TwoWayConverter<T, V>): CompactImmutableMap<V> {
		// The two extra slots leave room for the keys 0 and capacity, which are added after the
		// scan.
		val set = IntSetBuilder(source.pool.size + 2)
		val map = ScatterMap<MapEntry<V>>(source.pool.size)
		val pool = source.pool
		val keys = pool.keys
		val values = pool.values
		val metadata = pool.metadata
		// Scans the pool's hash table eight slots per metadata word, visiting each occupied slot.
		val lastIndex = metadata.size - 2
		if (lastIndex >= 0) {
			var i = 0
			while (true) {
				var word = metadata[i]
				// A byte's top bit survives here only for empty or deleted slots, so a word whose
				// eight bytes all keep it is skipped.
				if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
					// Gives 8 slots for every word but the last, which gives 7: at i == lastIndex,
					// 0.inv() ushr 31 is 1.
					val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
					for (j in 0 until slotCount) {
						if ((word and 0xffL) < 0x80L) {
							val index = (i shl 3) + j
							val hash = keys[index]
							val value = values[index] as HashedEntry<T>
							set.add(hash)
							map[hash] = MapEntry(
								vector = converter.toVector(value.value as T),
								easing = value.easing,
								hash = value.hash
							)
						}
						word = word shr 8
					}
					if (slotCount != 8) {
						break
					}
				}
				if (i == lastIndex) {
					break
				}
				i++
			}
		}
		// Slots 0 and capacity are checked by position, apart from the scan.
		if (!source.pool.isSlotEmpty(0)) {
			set.put(0, 0)
		}
		if (!source.pool.isSlotEmpty(source.capacity)) {
			set.add(source.capacity)
		}
		set.finish()
		return CompactImmutableMap(
			keySet = set,
			map = map,
			capacity = source.capacity,
			offset = source.offset,
			easing = EasingLinear,
			hash = EntryHash.initial()
		)
	}

	class EntryStore<T> : MutableObjectPool<T, HashedEntry<T>>() {
		override fun createEntry(value: Any?, hash: Int): BaseEntry<T?> {
			return putEntry(value as T?, hash)
		}

		fun putEntry(value: T?, hash: Int): HashedEntry<T> {
			// The hash argument becomes only the pool key; the entry's own hash stays
			// EntryHash.initial(), and any entry already under that key is replaced.
			val hashedEntry = HashedEntry(value)
			pool[hash] = hashedEntry
			return hashedEntry
		}

		@Serializer
		fun assignValue(entry: HashedEntry<T>, easing: Easing) {
			entry.easing = easing
		}
	}
}
