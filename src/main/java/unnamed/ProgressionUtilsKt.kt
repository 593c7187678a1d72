/*
 * Computes the last element that a stepped progression actually reaches, using a mod that stays
 * non-negative for positive divisors. The Int and Long versions are identical.
 */
package unnamed

internal fun differenceModulo(a: Int, b: Int, c: Int): Int {
	return mod(mod(a, c) - mod(b, c), c)
}

internal fun differenceModulo(a: Long, b: Long, c: Long): Long {
	return mod(mod(a, c) - mod(b, c), c)
}

internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
	return when {
		// For example, start 0, end 10 and step 3 give 10 - mod(1 - 0, 3) = 9. When start is at or
		// past end, end is returned unchanged.
		step > 0		-> if (start >= end) end else end - differenceModulo(end, start, step)
		step < 0		-> if (start <= end) end else end + differenceModulo(start, end, -step)
		else -> throw IllegalArgumentException("Step is zero.")
	}
}

internal fun getProgressionLastElement(start: Long, end: Long, step: Long): Long {
	return when {
		step > 0		-> if (start >= end) end else end - differenceModulo(end, start, step)
		step < 0		-> if (start <= end) end else end + differenceModulo(start, end, -step)
		else -> throw IllegalArgumentException("Step is zero.")
	}
}

private fun mod(a: Int, b: Int): Int {
	val mod = a % b
	// Kotlin's % keeps the dividend's sign, so -1 % 3 is -1, which this shifts to 2.
	return if (mod >= 0) mod else mod + b
}

private fun mod(a: Long, b: Long): Long {
	val mod = a % b
	return if (mod >= 0) mod else mod + b
}
