/*
 * A QR code of a text, drawn square in the given size (the shot-date check-in shows its box's code): the modules in
 * color, the three finder squares in the corners in finderColor. ZXing encodes it.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

@Composable
fun CodeImage(text: String, modifier: Modifier, color: Color, finderColor: Color) {
    val matrix = remember(text) { QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0) }
    Canvas(modifier) {
        val cell = size.minDimension / matrix.width
        val (left, top, w, h) = matrix.enclosingRectangle
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (!matrix.get(x, y)) continue
            val inFinder = (x < left + 8 || x >= left + w - 8) && y < top + 8 || x < left + 8 && y >= top + h - 8
            drawRect(if (inFinder) finderColor else color, Offset(x * cell, y * cell), Size(cell, cell))
        }
    }
}
