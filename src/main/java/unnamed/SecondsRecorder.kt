/*
 * Records a Duration on a Double consumer as fractional seconds.
 */
package unnamed

import kotlin.time.Duration

public fun ValueConsumer<Double>.recordSeconds(
    duration: Duration,
    attributes: Attributes = AttributeUtils.empty(),
    context: ParentSpanContext? = null,
) {
    // Whole nanoseconds are divided by 1e9, so 1500 ms becomes 1.5.
    val value = duration.inWholeNanoseconds.toDouble() / 1_000_000_000
    accept(value, attributes, context)
}
