/*
 * A Long compose state that also exposes a currentValue reading.
 */
package unnamed

interface TimedValueSource : ComposeState<Long> {
    val currentValue: Long
}
