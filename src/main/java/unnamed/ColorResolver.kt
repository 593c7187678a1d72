/*
 * Reads colours, drawables and the main-thread executor of a Context by resource id (androidx's ContextCompat), and a
 * colour as a Compose Color for colorResource.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

object ColorResolver {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    fun getMainExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)

    /** A Compose colour (AppColors) as the ARGB Int that View APIs and uCrop's options take. */
    fun getColor(context: Context, color: Color): Int = color.toArgb()

    fun resolveColor(context: Context, id: Int): Color = Color(getColor(context, id))
}
