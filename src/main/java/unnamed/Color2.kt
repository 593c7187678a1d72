/*
 * Packs a color and the id of its color space into one ULong and decodes components on demand. The
 * low 6 bits select a color space from ColorSpaces.l(). Id 0 means 8-bit ARGB in the top 32 bits;
 * any other id means half-float red, green and blue plus a 10-bit alpha. Every getter tests the id
 * first and then reads its own bit range, so the layout decides every result. copyImpl and
 * convertImpl read components through these getters and return new Color2 values instead of
 * changing this one.
 */
package unnamed

import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.connect
import kotlin.jvm.JvmInline

/**
 * A color packed into a [ULong] together with the id of the [ColorSpace] it is defined in
 * (the low 6 bits).
 *
 * When the color space id is 0, alpha, red, green and blue are stored as 8 bit values in the
 * upper 32 bits. Otherwise red, green and blue are stored as 16 bit half floats and alpha as a
 * 10 bit value.
 */
@JvmInline
value class Color2(val value: kotlin.ULong) {

    /**
     * Converts this color from its color space to [destination].
     */
    fun convertImpl(destination: ColorSpace): Color2 =
        getColorSpace().connect(destination).transformToColor(this)

    /**
     * Copies this color in its own color space, replacing the given components.
     */
    fun copyImpl(
        alpha: Float = getAlpha(),
        red: Float = getRed(),
        green: Float = getGreen(),
        blue: Float = getBlueComponent()
    ): Color2 = Color(red, green, blue, alpha, getColorSpace())

    /**
     * The color space in which this color is defined, looked up by the id in the low 6 bits.
     */
    fun getColorSpace(): ColorSpace {
        // The id is 0 to 63 and is used directly as an index into that list.
        return ColorSpaces.l()[(value and 0x3fUL).toInt()]
    }

    /**
     * Returns the red component.
     */
    fun getRed(): Float {
        // Id 0: red is the byte at bits 48 to 55, so 0xFF gives 1.0 and 0x80 gives about 0.502.
        if ((value and 0x3fUL) == 0UL) {
            return (value shr 48 and 0xffUL).toFloat() / 255.0f
        }
        // For any other id, red is a half float in bits 48 to 63, and toShort keeps those 16 bits
        // exactly.
        val half = (value shr 48 and 0xffffUL).toShort()
        val sign = 0x8000 and half.toInt()
        // The 0xffff mask removes the sign extension added by toShort before the 5 exponent bits
        // are taken. For example, half 0x3C00 has exponent 15 and mantissa 0.
        var exponent = (0xffff and half.toInt()) ushr 10 and 0x1f
        val mantissa = half.toInt() and 0x3ff
        var outMantissa: Int
        if (exponent == 0) {
            if (mantissa != 0) {
                // Subnormal half: rebuild it through a float with a fixed exponent
                val subnormal = Float.fromBits(mantissa + 0x3f000000) - denormalMagicFloat
                // The rebuilt value is only a magnitude, so the half's sign is applied here.
                return if (sign == 0) subnormal else -subnormal
            }
            // When both exponent and mantissa are 0 the result is zero with the half's sign kept,
            // so 0x8000 gives -0.0.
            exponent = 0
            outMantissa = 0
        } else {
            // Shifting by 13 widens the 10-bit half mantissa to the 23-bit float mantissa.
            outMantissa = mantissa shl 13
            if (exponent == 0x1f) {
                // Infinity or NaN
                exponent = 0xff
                // A nonzero mantissa means NaN, and setting bit 22 makes it a quiet NaN. A zero
                // mantissa stays infinity.
                if (outMantissa != 0) {
                    outMantissa = outMantissa or 0x400000
                }
            } else {
                // This rebiases the exponent from the half bias of 15 to the float bias of 127, so
                // 15 becomes 127.
                exponent += 112
            }
        }
        // The half's sign at bit 15 moves to bit 31. Half 0x3C00 becomes float bits 0x3F800000,
        // which is 1.0, and 0xBC00 gives -1.0.
        return Float.fromBits(exponent shl 23 or (sign shl 16) or outMantissa)
    }

    /**
     * Returns the green component.
     */
    fun getGreen(): Float {
        // Id 0: green is the byte at bits 40 to 47.
        if ((value and 0x3fUL) == 0UL) {
            return (value shr 40 and 0xffUL).toFloat() / 255.0f
        }
        // For any other id, green is the half float in bits 32 to 47, decoded the same way as in
        // getRed.
        val half = (value shr 32 and 0xffffUL).toShort()
        val sign = 0x8000 and half.toInt()
        var exponent = (0xffff and half.toInt()) ushr 10 and 0x1f
        val mantissa = half.toInt() and 0x3ff
        var outMantissa: Int
        if (exponent == 0) {
            if (mantissa != 0) {
                // Subnormal half: rebuild it through a float with a fixed exponent
                val subnormal = Float.fromBits(mantissa + 0x3f000000) - denormalMagicFloat
                return if (sign == 0) subnormal else -subnormal
            }
            exponent = 0
            outMantissa = 0
        } else {
            outMantissa = mantissa shl 13
            if (exponent == 0x1f) {
                // Infinity or NaN
                exponent = 0xff
                if (outMantissa != 0) {
                    outMantissa = outMantissa or 0x400000
                }
            } else {
                exponent += 112
            }
        }
        return Float.fromBits(exponent shl 23 or (sign shl 16) or outMantissa)
    }

    /**
     * Returns the blue component.
     */
    fun getBlueComponent(): Float {
        // Id 0: blue is the byte at bits 32 to 39.
        if ((value and 0x3fUL) == 0UL) {
            return (value shr 32 and 0xffUL).toFloat() / 255.0f
        }
        // For any other id, blue is the half float in bits 16 to 31, decoded the same way as in
        // getRed.
        val half = (value shr 16 and 0xffffUL).toShort()
        val sign = 0x8000 and half.toInt()
        var exponent = (0xffff and half.toInt()) ushr 10 and 0x1f
        val mantissa = half.toInt() and 0x3ff
        var outMantissa: Int
        if (exponent == 0) {
            if (mantissa != 0) {
                // Subnormal half: rebuild it through a float with a fixed exponent
                val subnormal = Float.fromBits(mantissa + 0x3f000000) - denormalMagicFloat
                return if (sign == 0) subnormal else -subnormal
            }
            exponent = 0
            outMantissa = 0
        } else {
            outMantissa = mantissa shl 13
            if (exponent == 0x1f) {
                // Infinity or NaN
                exponent = 0xff
                if (outMantissa != 0) {
                    outMantissa = outMantissa or 0x400000
                }
            } else {
                exponent += 112
            }
        }
        return Float.fromBits(exponent shl 23 or (sign shl 16) or outMantissa)
    }

    /**
     * Returns the alpha component.
     */
    fun getAlpha(): Float {
        // Id 0 divides the top byte by 255. Otherwise alpha is bits 6 to 15, just above the id,
        // divided by 1023, so 1023 gives 1.0 and 512 gives about 0.5005.
        return if ((value and 0x3fUL) == 0UL) {
            (value shr 56 and 0xffUL).toFloat() / 255.0f
        } else {
            (value shr 6 and 0x3ffUL).toFloat() / 1023.0f
        }
    }

    override fun toString(): String {
        return "Color(${getRed()}, ${getGreen()}, ${getBlueComponent()}, ${getAlpha()}, ${getColorSpace().h()})"
    }

    /**
     * The named colors are built once, when the companion is initialized. The private ones can be
     * reached only inside Color2.
     */
    companion object {
        /**
         * Opaque black.
         */
        val Black = Color(0xFF000000)
        /**
         * Opaque dark gray, a medium tone between [Gray] and [Black].
         */
        val DarkGray = Color(0xFF444444)
        /**
         * Opaque medium gray, a tone between [DarkGray] and [LightGray].
         */
        val Gray = Color(0xFF888888)
        /**
         * Opaque light gray, a tone between [Gray] and [White].
         */
        private val LightGray = Color(0xFFCCCCCC)
        /**
         * Opaque white.
         */
        val White = Color(0xFFFFFFFF)
        /**
         * Opaque red.
         */
        val Red = Color(0xFFFF0000)
        /**
         * Opaque green.
         */
        private val Green = Color(0xFF00FF00)
        /**
         * Opaque blue.
         */
        val BlueAlt = Color(0xFF0000FF)
        /**
         * Opaque yellow.
         */
        val Yellow = Color(0xFFFFFF00)
        /**
         * Opaque cyan.
         */
        private val Cyan = Color(0xFF00FFFF)
        /**
         * Opaque magenta.
         */
        private val Magenta = Color(0xFFFF00FF)
        /**
         * Completely transparent.
         */
        val Transparent = Color(0)
        /**
         * An unspecified color. Used as a placeholder.
         */
        val Unspecified = Color(
            0.0f, 0.0f, 0.0f, 0.0f, colorSpace = ColorSpaces.y()
        )
    }
}
