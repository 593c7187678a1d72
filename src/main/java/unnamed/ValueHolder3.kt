package unnamed

/**
 * An [ObservableFlow] that always holds a current [value].
 */
interface ValueHolder3<T> : ObservableFlow<T> {

    /**
     * The current value.
     */
    public val value: T
}
