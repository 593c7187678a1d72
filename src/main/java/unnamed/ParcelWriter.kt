/*
 * Serializes text style values into an Android Parcel and exports the accumulated bytes as Base64.
 * writeSpanStyle drives most of the output: for each attribute it writes a tag byte and then
 * delegates to a typed writer. Those writers end in the primitive writeByte, writeInt, writeFloat,
 * writeLong or writeString calls on the shared parcel. Enum-like values are reduced to small byte
 * codes before writing. The parcel is owned by this writer: bytes accumulate until toBase64 reads
 * them, and reset swaps in an empty parcel.
 */
package unnamed

import android.os.Parcel
import android.util.Base64
import androidx.compose.ui.text.font.l
import androidx.compose.ui.text.font.m
import androidx.compose.ui.text.font.o

class ParcelWriter {
    /**
     * Replaced by reset, so writes made before and after a reset land in different buffers.
     */
    private var parcel: Parcel = Parcel.obtain()

    fun writeByte(b: Byte) {
        parcel.writeByte(b)
    }

    fun writeFloat(f: Float) {
        parcel.writeFloat(f)
    }

    fun writeInt(i: Int) {
        parcel.writeInt(i)
    }

    /**
     * Writes color as a Long, then the offset's x and y and the blur radius as floats, in this
     * fixed order and with no tag byte, so a reader must consume all four values.
     */
    fun writeParagraphStyle(style: StyleValues) {
        writeColor(style.color)
        writeFloat(Offset.getX(style.offset))
        writeFloat(Offset.getY(style.offset))
        writeFloat(style.blurRadius)
    }

    // Each present attribute is written as a tag byte followed by its value
    fun writeSpanStyle(style: SpanStyle) {
        if (!(Color.equalsImpl(style.color, Color.Unspecified))) {
            writeByte(1)
            val color = style.color
            writeColor(color)
        }
        // fontSize is a packed Long, so it is compared raw against the unspecified sentinel rather
        // than by unboxing.
        if (!(TextUnit.equalsRaw(style.fontSize, TextUnit.Unspecified))) {
            writeByte(2)
            val fontSize = style.fontSize
            writeTextUnit(fontSize)
        }
        // Null attributes emit nothing, so the ascending tag bytes 1 through 12 are the only
        // framing between values.
        style.fontFamily?.let {
            writeByte(3)
            writeFontFamily(it)
        }
        style.fontStyle?.let {
            writeByte(4)
            // col turns the font style's Int into a one-byte code instead of writing the Int
            // itself.
            col(it.i())
        }
        style.fontSynthesis?.let {
            writeByte(5)
            writeFontSynthesis(it.m())
        }
        style.fontFeatureSettings?.let {
            writeByte(6)
            writeString(it)
        }
        if (!(TextUnit.equalsRaw(style.letterSpacing, TextUnit.Unspecified))) {
            writeByte(7)
            val letterSpacing = style.letterSpacing
            writeTextUnit(letterSpacing)
        }
        style.shadow?.let {
            writeByte(8)
            writeAlpha(it.alpha)
        }
        style.textGeometricTransform?.let {
            writeByte(9)
            writeShadow(it)
        }
        if (!(Color.equalsImpl(style.background, Color.Unspecified))) {
            writeByte(10)
            val background = style.background
            writeColor(background)
        }
        style.textDecoration?.let {
            writeByte(11)
            writeTextDecoration(it)
        }
        style.paragraphStyle?.let {
            writeByte(12)
            writeParagraphStyle(it)
        }
    }

    fun writeTextDecoration(decoration: TextDecoration) {
        val mask = decoration.mask
        writeInt(mask)
    }

    fun writeShadow(transform: TextGeometricTransform) {
        val scaleX = transform.scaleX
        writeFloat(scaleX)
        val skewX = transform.skewX
        writeFloat(skewX)
    }

    fun writeFontFamily(font: o) {
        val value = font.q()
        writeInt(value)
    }

    fun writeString(s: String) {
        parcel.writeString(s)
    }

    // Writes the unit type as a byte; the value follows only for a specified unit
    fun writeTextUnit(textUnit: Long) {
        val type = TextUnit.getType(textUnit)
        val types = TextUnit2.Companion
        // For a value of 16 in sp this writes code 1 and then 16.0f; an unspecified unit writes
        // only code 0 and no float.
        val typeCode: Int = if (TextUnit2.equalsRaw(type, types.getUnspecified())) {
            0
        } else if (TextUnit2.equalsRaw(type, types.getSp())) {
            1
        } else if (TextUnit2.equalsRaw(type, types.getEm())) {
            2
        } else {
            0
        }
        writeByte(typeCode.toByte())
        if (!(TextUnit2.equalsRaw(TextUnit.getType(textUnit), types.getUnspecified()))) {
            val value = TextUnit.getValue(textUnit)
            writeFloat(value)
        }
    }

    fun writeAlpha(f: Float) {
        writeFloat(f)
    }

    fun writeFontSynthesis(i: Int) {
        val syntheses = m.b
        // Codes 0 to 3 follow the order of the m.b members compared here, and a value that matches
        // none falls back to 0, the same code as the first match.
        val synthesisCode: Int = if (m.h(i, syntheses.b())) {
            0
        } else if (m.h(i, syntheses.a())) {
            1
        } else if (m.h(i, syntheses.d())) {
            2
        } else if (m.h(i, syntheses.c())) {
            3
        } else {
            0
        }
        writeByte(synthesisCode.toByte())
    }

    fun writeColor(color: Long) {
        writeLong(color)
    }

    fun writeLong(value: Long) {
        parcel.writeLong(value)
    }

    fun col(i: Int) {
        val styles = l.b
        // Only two codes exist; anything that matches neither member is written as 0, like the
        // first.
        val styleCode: Int = if (l.f(i, styles.b())) {
            0
        } else if (l.f(i, styles.a())) {
            1
        } else {
            0
        }
        writeByte(styleCode.toByte())
    }

    fun toBase64(): String {
        // Flag 0 is Base64.DEFAULT, which pads the output and breaks lines; marshall covers every
        // byte written since the last reset.
        return Base64.encodeToString(parcel.marshall(), 0)
    }

    fun reset() {
        // A recycled parcel must not be used again, so a fresh one is obtained right after
        // recycling.
        parcel.recycle()
        parcel = Parcel.obtain()
    }
}
