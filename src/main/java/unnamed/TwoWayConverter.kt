package unnamed

/**
 * Interface that can convert input value of type `T` to an [AnimationVector] and vice versa.
 */
public interface TwoWayConverter<T, V : AnimationVector> {
    /**
     * The function to convert from type [T] to an [AnimationVector] of type [V].
     */
    public val convertToVector: (T) -> V

    /**
     * The function to convert from an [AnimationVector] of type [V] back to type [T].
     */
    public val convertFromVector: (V) -> T
}
