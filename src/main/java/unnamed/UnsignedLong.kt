/*
 * Wraps a single Long, delegating ordering to UnsignedMath.compareUnsignedLong and its text form
 * to UnsignedMath.toUnsignedString in base 10.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
public final value class UnsignedLong(private val value: Long) : Comparable<UnsignedLong> {

    public override fun compareTo(other: UnsignedLong): Int {
        return UnsignedMath.compareUnsignedLong(this.value, other.value)
    }

    public override fun toString(): String {
        return UnsignedMath.toUnsignedString(value, 10)
    }

    public companion object
}
