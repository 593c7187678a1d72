/*
 * Describes an Int field read through a property accessor and bounded by minValue and maxValue,
 * and works out how many decimal digits the largest allowed value needs.
 */
package unnamed

internal class RangedFieldAccessor<Target>(
    override val accessor: PropertyAccessor2<in Target, Int>,
    private val minValue: Int,
    private val maxValue: Int,
    override val name: String = accessor.name,
    override val defaultValue: Int? = null,
    override val property: SelectionFilter<in Target>? = null
) : FieldAccessor<Target, Int>() {
    /** Number of decimal digits of [maxValue]; values of 1000 and above are rejected. */
    val digits: Int = if (maxValue < 10) {
        1
    } else if (maxValue < 100) {
        // A maxValue of 59 lands here and gives 2 digits. minValue is not consulted, so a negative
        // maxValue gives 1 digit.
        2
    } else if (maxValue < 1000) {
        3
    } else {
        throw IllegalArgumentException("Max value $maxValue is too large")
    }
}
