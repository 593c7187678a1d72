/*
 * Converts colour spaces between Compose and the Android platform in both directions. Each
 * predefined Compose space from the ColorSpaces accessors is paired with exactly one platform
 * Named space, and the two functions use the same pairs. Any other RGB space is rebuilt field by
 * field in the other library's Rgb type. Everything else falls back to the space paired with
 * platform sRGB.
 */
package unnamed

import android.graphics.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.Rgb

internal object ColorSpaceConverter {
    /**
     * Convert a Compose ColorSpace to the Android one
     */
    @JvmStatic
    fun toPlatformColorSpace(composeSpace: androidx.compose.ui.graphics.colorspace.ColorSpace): ColorSpace {
        // The when tests equality against each predefined space first, so only custom spaces reach
        // the Rgb branch.
        return when (composeSpace) {
            ColorSpaces.w() -> ColorSpace.get(ColorSpace.Named.SRGB)
            ColorSpaces.e() -> ColorSpace.get(ColorSpace.Named.ACES)
            ColorSpaces.f() -> ColorSpace.get(ColorSpace.Named.ACESCG)
            ColorSpaces.g() -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
            ColorSpaces.h() -> ColorSpace.get(ColorSpace.Named.BT2020)
            ColorSpaces.i() -> ColorSpace.get(ColorSpace.Named.BT709)
            ColorSpaces.j() -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
            ColorSpaces.k() -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
            ColorSpaces.m() -> ColorSpace.get(ColorSpace.Named.DCI_P3)
            ColorSpaces.n() -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
            ColorSpaces.o() -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
            ColorSpaces.p() -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            ColorSpaces.q() -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
            ColorSpaces.r() -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
            ColorSpaces.u() -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
            ColorSpaces.v() -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
            is Rgb -> {
                // The platform's parametric Rgb constructor is used when parameters are available.
                // Otherwise, the lambda-based constructor wraps the Compose functions and passes
                // each value through as a Double.
                val parameters = composeSpace.P()?.let { tf ->
                    ColorSpace.Rgb.TransferParameters(
                        tf.a(),
                        tf.b(),
                        tf.c(),
                        tf.d(),
                        tf.e(),
                        tf.f(),
                        tf.g()
                    )
                }
                val white = composeSpace.R().c()
                // The two branches differ only in how the transfer curve is given: seven
                // parameters in the first, two functions plus a value range in the second.
                if (parameters != null) {
                    ColorSpace.Rgb(
                        composeSpace.h(),
                        composeSpace.O(),
                        white,
                        parameters
                    )
                } else {
                    ColorSpace.Rgb(
                        composeSpace.h(),
                        composeSpace.O(),
                        white,
                        { v -> composeSpace.L().invoke(v.toDouble()).toDouble() },
                        { v -> composeSpace.H().invoke(v.toDouble()).toDouble() },
                        composeSpace.f(0),
                        composeSpace.e(0)
                    )
                }
            }
            else -> ColorSpace.get(ColorSpace.Named.SRGB)
        }
    }

    /**
     * Convert an Android ColorSpace to the Compose one
     */
    @JvmStatic
    fun fromPlatformColorSpace(space: ColorSpace): androidx.compose.ui.graphics.colorspace.ColorSpace {
        // A platform named space has an id equal to its Named ordinal, so matching on the id
        // identifies it without comparing objects.
        return when (space.id) {
            ColorSpace.Named.SRGB.ordinal -> ColorSpaces.w()
            ColorSpace.Named.ACES.ordinal -> ColorSpaces.e()
            ColorSpace.Named.ACESCG.ordinal -> ColorSpaces.f()
            ColorSpace.Named.ADOBE_RGB.ordinal -> ColorSpaces.g()
            ColorSpace.Named.BT2020.ordinal -> ColorSpaces.h()
            ColorSpace.Named.BT709.ordinal -> ColorSpaces.i()
            ColorSpace.Named.CIE_LAB.ordinal -> ColorSpaces.j()
            ColorSpace.Named.CIE_XYZ.ordinal -> ColorSpaces.k()
            ColorSpace.Named.DCI_P3.ordinal -> ColorSpaces.m()
            ColorSpace.Named.DISPLAY_P3.ordinal -> ColorSpaces.n()
            ColorSpace.Named.EXTENDED_SRGB.ordinal -> ColorSpaces.o()
            ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> ColorSpaces.p()
            ColorSpace.Named.LINEAR_SRGB.ordinal -> ColorSpaces.q()
            ColorSpace.Named.NTSC_1953.ordinal -> ColorSpaces.r()
            ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> ColorSpaces.u()
            ColorSpace.Named.SMPTE_C.ordinal -> ColorSpaces.v()
            else -> if (space is ColorSpace.Rgb) {
                // The platform returns no transfer parameters for a space defined only by
                // functions. In that case tf stays null, which is why the OETF and EOTF lambdas
                // are always passed as well.
                val parameters = space.transferParameters
                val whitepoint = space.whitePoint
                // A three-element white point is passed on as three values, and a two-element one
                // as two.
                val xy = if (whitepoint.size == 3) {
                    WhitePoint(whitepoint[0], whitepoint[1], whitepoint[2])
                } else {
                    WhitePoint(whitepoint[0], whitepoint[1])
                }
                // The Compose TransferParameters constructor takes gamma first, so the platform's
                // g moves to the front and a through f follow in order.
                val tf = parameters?.let { TransferParameters(it.g, it.a, it.b, it.c, it.d, it.e, it.f) }
                // The rebuilt space keeps the platform name, primaries, transform and id. Its
                // value range is the minimum and maximum of component 0.
                Rgb(
                    space.getName(),
                    space.getPrimaries(),
                    xy,
                    space.getTransform(),
                    { space.getOetf().applyAsDouble(it) },
                    { space.getEotf().applyAsDouble(it) },
                    space.getMinValue(0),
                    space.getMaxValue(0),
                    tf,
                    space.getId()
                )
            } else {
                // A platform space that is neither named nor RGB falls back to the same space that
                // the sRGB case maps to.
                ColorSpaces.w()
            }
        }
    }
}
