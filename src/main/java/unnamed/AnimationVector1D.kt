/*
 * Mutable one-component animation vector that stores a single float; only index 0 maps to that
 * float.
 */
package unnamed

public class AnimationVector1D(initVal: Float) : AnimationVector() {
    public var value: Float = initVal
        private set

    override val size: Int = 1

    /**
     * Get the value from the given index of the vector
     *
     * @param index the index of the element to look up
     * @return the float value at the [index]
     */
    override fun get(index: Int): Float {
        // Any index other than 0 returns 0f instead of throwing, so get(1) yields 0f.
        return when (index) {
            0 -> value
            else -> 0f
        }
    }

    /**
     * Reset the vector to all zeros.
     */
    override fun reset() {
        value = 0f
    }

    /**
     * Update the value at [index] of the vector to [value]
     *
     * @param index The index of the element to set the value of
     * @param value The float value to set the element to at [index]
     */
    override fun set(index: Int, value: Float) {
        // Writes to any index other than 0 are dropped silently, so set(1, 5f) leaves value
        // unchanged.
        when (index) {
            0 -> this.value = value
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode depend only on value, which set and reset can change, so the hash
        // of a stored vector can change.
        return other is AnimationVector1D && other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Returns a fresh zeroed vector of the same size, not a copy of the current value.
     */
    override fun newVector(): AnimationVector1D {
        return AnimationVector1D(0f)
    }

    override fun toString(): String {
        return "AnimationVector1D: value = $value"
    }
}
