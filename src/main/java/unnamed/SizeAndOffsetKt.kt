/*
 * Packs two floats into one Long, with x's raw bits in the high 32 and y's in the low 32, and
 * reads such a Long back as a size.
 */
package unnamed

public fun PackedOffset(
    x: Float,
    y: Float
): Long = PackedSize.of(x.toRawBits().toLong().shl(32) or (y.toRawBits().toLong() and 0xffffffffL))

public val Long.center: Long
    get() {
        // 0x7FC000007FC00000: both halves are NaN, which marks an unspecified size
        if (this == 9205357640488583168L) {
            StateErrors.fail("Size is unspecified")
        }
        // Each half is unpacked and halved, so a size of 100 by 40 gives a center offset of 50 by
        // 20.
        return Offsets.of(Float.fromBits((this shr 32).toInt()) / 2f, Float.fromBits((this and 0xffffffffL).toInt()) / 2f)
    }

public val Long.toShape: Rect2
    get() = RectFactory.create(OffsetValue.companion.zero(), this)
