/*
 * Reads colours, drawables and the main-thread executor of a Context by resource id (androidx's ContextCompat), and a
 * colour as a Compose Color for colorResource.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

object ColorResolver {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    fun getMainExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)

    fun resolveColor(context: Context, id: Int): Color = Color(getColor(context, id))
}
