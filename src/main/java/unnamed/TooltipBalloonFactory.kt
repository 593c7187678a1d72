/*
 * The app's tooltip balloon: a builder already styled as every tooltip looks (white text on the
 * palette's blue, 8dp padding and corners, a 10dp arrow, wrapped to the content), which each
 * caller finishes with its text, arrow side, lifecycle owner and listeners.
 */
package unnamed

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import com.skydoves.balloon.Balloon

class TooltipBalloonFactory(private val context: Context) {
    fun createBuilder(): Balloon.Builder {
        return Balloon.Builder(context)
            .setPadding(8)
            .setCornerRadius(8f)
            .setArrowSize(10)
            .setBackgroundColor(ColorPalette.blue500.toArgb())
            .setTextColor(android.graphics.Color.WHITE)
            .setTextSize(12f)
    }
}
