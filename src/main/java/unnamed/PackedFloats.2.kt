/*
 * Packs two floats' raw bits into one Long, val1 in the high 32 bits and val2 in the low 32, with
 * val2 masked so it cannot sign-extend.
 */
package unnamed

import androidx.compose.ui.graphics.l

internal inline fun packFloats(val1: Float, val2: Float): Long =
    l.c((val1.toRawBits().toLong() shl 32) or (val2.toRawBits().toLong() and 0xFFFFFFFFL))
