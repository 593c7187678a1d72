package unnamed

import kotlin.time.Duration

/**
 * Represents a value of type [T] with an associated duration.
 *
 * @property value The actual value being timed.
 * @property duration The duration associated with the value.
 */
data class TimedValue<out T>(
    val value: T,
    val duration: Duration,
)
