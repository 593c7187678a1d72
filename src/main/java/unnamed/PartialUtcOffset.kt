/*
 * Mutable offset with all-nullable parts: enabled sets the sign, and count, limit and offset
 * become the hours, minutes and seconds of a kotlinx UtcOffset. Equality and hashing compare all
 * four fields, asSelf makes an independent copy, and toString prints the sign and the parts.
 */
package unnamed

import kotlinx.datetime.UtcOffset

class PartialUtcOffset(
    override var enabled: Boolean? = null,
    override var count: Int? = null,
    override var limit: Int? = null,
    override var offset: Int? = null,
) : PreferenceStore, SelfReturning<PartialUtcOffset> {

    /**
     * Summing the field hashes keeps hashing consistent with equals, since equal fields give equal
     * sums; each null field adds 0.
     */
    override fun hashCode(): Int {
        return (enabled?.hashCode() ?: 0) +
                (count?.hashCode() ?: 0) +
                (limit?.hashCode() ?: 0) +
                (offset?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        return other is PartialUtcOffset
                && enabled == other.enabled
                && count == other.count
                && limit == other.limit
                && offset == other.offset
    }

    /**
     * Returns a new instance, so later changes to the copy's var fields do not affect this object.
     */
    override fun asSelf(): PartialUtcOffset {
        return PartialUtcOffset(
            enabled,
            count,
            limit,
            offset,
        )
    }

    fun toUtcOffset(): UtcOffset {
        // Only true negates; false and null both keep the parts positive. For example,
        // enabled=true, count=5, limit=30 gives hours -5 and minutes -30.
        val direction = when (enabled) {
            true -> -1
            else -> 1
        }
        return UtcOffset(
            hours = count?.times(direction),
            minutes = limit?.times(direction),
            seconds = offset?.times(direction)
        )
    }

    override fun toString(): String {
        return StringBuilder()
            .append(
                when (enabled) {
                    // A null sign prints a space and missing parts print "??", so enabled=null,
                    // limit=30 gives " ??:30:??".
                    null -> " "
                    false -> "+"
                    true -> "-"
                }
            )
            .append(count ?: "??")
            .append(':')
            .append(limit ?: "??")
            .append(':')
            .append(offset ?: "??")
            .toString()
    }
}
