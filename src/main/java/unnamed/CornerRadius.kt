/*
 * Packs a corner's x and y radii as two float bit patterns in one Long, with x in the upper 32
 * bits and y in the lower 32. toString prints circular when both radii are equal and elliptical
 * otherwise, with one decimal place.
 */
package unnamed

import kotlin.jvm.JvmInline

@Immutable
@JvmInline
public value class CornerRadius internal constructor(public val packedValue: Long) {
    public val x: Float
        get() = Float.fromBits((this.packedValue shr 32).toInt()).toFloat()

    public val y: Float
        get() = Float.fromBits((this.packedValue and 4294967295L).toInt()).toFloat()

    override fun toString(): String {
        val x: Float = this.x
        val y: Float = this.y
        return if (x == y) {
            "CornerRadius.circular(${FloatFormatter.format(x, 1)})"
        } else {
            "CornerRadius.elliptical(${FloatFormatter.format(x, 1)}, ${FloatFormatter.format(y, 1)})"
        }
    }

    companion object {
        public val Zero: CornerRadius = CornerRadius(0.0f)
    }
}
