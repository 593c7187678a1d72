/*
 * Builds the four period ranges, first to fourth, in fixed order.
 */
package unnamed

fun defaultItems(): List<PeriodRange> = listOf(
    PeriodRange.First(),
    PeriodRange.Second(),
    PeriodRange.Third(),
    PeriodRange.Fourth(),
)
