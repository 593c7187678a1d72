/*
 * String helpers: centimeter formatting, truncation with one ellipsis character, trimming that
 * also removes the ideographic space U+3000, and turning a dotted version string into a float.
 */
package unnamed

import android.text.TextUtils
import java.util.regex.Pattern
import kotlin.math.pow

object StringUtils {

    private val ELLIPSIS_CHARS = charArrayOf('\u2026')

    private val ELLIPSIS = ELLIPSIS_CHARS[0]

    @JvmStatic
    fun formatCentimeters(cm: Int): String {
        // Zero gives an empty string rather than "0cm"; 170 gives "170cm".
        return if (cm == 0) "" else "${cm}cm"
    }

    /**
     * The ellipsis is added after the cut, so the result can be maxLength plus one characters:
     * "abcdef" with 3 gives "abc…". Empty input or a negative maxLength returns str unchanged.
     */
    fun truncate(str: String, maxLength: Int): String {
        return if (!TextUtils.isEmpty(str) && maxLength >= 0) {
            if (str.length > maxLength) {
                str.substring(0, maxLength) + ELLIPSIS
            } else {
                str
            }
        } else {
            str
        }
    }

    fun trim(orgStr: String):String {
        val strArray = orgStr.toCharArray()

        var st = 0
        var len = strArray.size

        while (st < len) {
            // Trimming stops at the first character above 0x20 that is not U+3000. The loop from
            // the end stops the same way.
            if (strArray[st].code > 0x20 && strArray[st].code != 0x3000) {
                break
            }
            st++
        }

        while (st < len) {
            if (strArray[len - 1].code > 0x20 && strArray[len - 1].code != 0x3000) {
                break
            }
            len--
        }
        val trimmedStr = if ((st > 0) || (len < strArray.size)) {
            orgStr.substring(st, len)
        } else {
            orgStr
        }

        return trimmedStr
    }

    /**
     * Part i is weighted by 100 divided by 100 to the power i: "1.2.3" gives 100 + 2 + 0.03 =
     * 102.03. A part that is not a number throws NumberFormatException.
     */
    fun parseVersion(versionString: String): Float{
        var version = 0f
        val fractions = versionString.split(Pattern.quote(".").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in fractions.indices) {
            version += (fractions[i].toFloat() * (100 / 100.0.pow(i))).toFloat()
        }
        return version
    }
}
