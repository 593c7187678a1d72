/*
 * appcompat's AppCompatResources.getDrawable under the name that the files call it by: b(context,
 * id) gives the drawable of that id (vectors included), or null.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object Hf {
    fun b(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}
