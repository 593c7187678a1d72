/*
 * Provides small numeric helpers for interpolation: a fast approximate cube root, and linear
 * blends between floats and between ints.
 */
package unnamed

public fun cubeRoot(input: Float): Float {
    // Initial estimate from the bit pattern, refined by two Newton steps
    var guess: Float = Float.fromBits(
        bits = (java.lang.Float.floatToRawIntBits(input).toLong())
            .let { it and 8589934591L }
            .div(other = 3)
            .plus(other = 709_952_852)
            .toInt(),
    )
    // Each step moves the guess a third of the way toward input / guess², which is a Newton step
    // for guess³ = input. For example, input 8 with guess 2 stays at 2.
    guess = guess.minus(other = (guess.minus(other = input / (guess * guess))) * 0.33333334f)
    guess = guess.minus(other = (guess.minus(other = input / (guess * guess))) * 0.33333334f)
    return guess
}

public fun lerpFloat(
    start: Float,
    end: Float,
    t: Float,
): Float {
    // Values of t outside 0..1 extrapolate past start or end rather than clamping.
    return start * (1 - t) + end * t
}

public fun lerpInt(
    start: Int,
    end: Int,
    fraction: Float,
): Int {
    // The scaled difference is rounded half up. For start 0, end 10 and fraction 0.25, 2.5 rounds
    // to 3.
    return start + Math.round((end - start).toDouble() * fraction)
        .toInt()
}
